/*
 * Holds a language-list response parsed by Gson: msgcode and message plus a list of LngList
 * entries. Each entry has a language code, colour code, title, regional title, logo and an
 * is_checked value. Both the outer and inner classes are public, unlike the other models in this
 * package, so code outside model.appDashboard can read them.
 */
package model.appDashboard;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class DataOnlyLanguageListFlyVideo {

    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Left null when "lng_list" is absent from the JSON. The getter returns this same list object,
     * so edits made through it change the response.
     */
    @SerializedName("lng_list")
    @Expose
    private List<LngList> lngList = null;

    public Integer getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(Integer msgcode) {
        this.msgcode = msgcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<LngList> getLngList() {
        return lngList;
    }

    public void setLngList(List<LngList> lngList) {
        this.lngList = lngList;
    }

    /**
     * Public, but still an inner class tied to an outer instance; outside the parser it is created
     * as response.new LngList().
     */
    @Keep
    public class LngList {

        @SerializedName("lng_code")
        @Expose
        private String lngCode;
        @SerializedName("color_code")
        @Expose
        private String colorCode;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("regional_title")
        @Expose
        private String regionalTitle;
        @SerializedName("lng_logo")
        @Expose
        private String lngLogo;
        /**
         * Kept as a boxed Integer taken straight from "is_checked", so a missing key reads as
         * null. The setter stores whatever number the caller passes, without range checks.
         */
        @SerializedName("is_checked")
        @Expose
        private Integer isChecked;

        public String getLngCode() {
            return lngCode;
        }

        public void setLngCode(String lngCode) {
            this.lngCode = lngCode;
        }

        public String getColorCode() {
            return colorCode;
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRegionalTitle() {
            return regionalTitle;
        }

        public void setRegionalTitle(String regionalTitle) {
            this.regionalTitle = regionalTitle;
        }

        public String getLngLogo() {
            return lngLogo;
        }

        public void setLngLogo(String lngLogo) {
            this.lngLogo = lngLogo;
        }

        public Integer getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(Integer isChecked) {
            this.isChecked = isChecked;
        }


    }
}
