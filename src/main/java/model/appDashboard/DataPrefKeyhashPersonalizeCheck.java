/*
 * Models a Gson-parsed response that lists keyhash preferences under "pref_keyhash_list", beside
 * msgcode and message. Each PrefKeyhashList entry holds a user keyhash id, a main keyhash id, a
 * name, and two Integer values read from "is_display_dashboard" and "is_clicked". Unlike the other
 * models here, the entry class is a static nested class with a constructor that sets all five
 * fields. Code can therefore build entries without an outer response object.
 */
package model.appDashboard;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
class DataPrefKeyhashPersonalizeCheck {

    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the key is missing. The getter returns this same list, so adding to it through the
     * getter changes the response.
     */
    @SerializedName("pref_keyhash_list")
    @Expose
    private List<PrefKeyhashList> prefKeyhashList = null;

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

    public List<PrefKeyhashList> getPrefKeyhashList() {
        return prefKeyhashList;
    }

    public void setPrefKeyhashList(List<PrefKeyhashList> prefKeyhashList) {
        this.prefKeyhashList = prefKeyhashList;
    }

    /**
     * Static, so it holds no reference to a DataPrefKeyhashPersonalizeCheck and can be created as
     * new PrefKeyhashList(...) anywhere in the package.
     */
    @Keep
    static class PrefKeyhashList {

        @SerializedName("user_keyhash_id")
        @Expose
        private Integer userKeyhashId;
        @SerializedName("main_keyhash_id")
        @Expose
        private Integer mainKeyhashId;
        @SerializedName("keyhash_name")
        @Expose
        private String keyhashName;
        @SerializedName("is_display_dashboard")
        @Expose
        private Integer isDisplayDashboard;
        @SerializedName("is_clicked")
        @Expose
        private Integer isClicked;

        public Integer getUserKeyhashId() {
            return userKeyhashId;
        }

        public void setUserKeyhashId(Integer userKeyhashId) {
            this.userKeyhashId = userKeyhashId;
        }

        /**
         * The only constructor in the class. It stores its arguments in field order without
         * checks, so new PrefKeyhashList(7, 3, "name", 1, 0) gives getUserKeyhashId() 7 and
         * getIsClicked() 0, and null arguments are stored as null.
         */
        public PrefKeyhashList(Integer userKeyhashId, Integer mainKeyhashId, String keyhashName, Integer isDisplayDashboard, Integer isClicked) {
            super();
            this.userKeyhashId = userKeyhashId;
            this.mainKeyhashId = mainKeyhashId;
            this.keyhashName = keyhashName;
            this.isDisplayDashboard = isDisplayDashboard;
            this.isClicked = isClicked;
        }

        public Integer getMainKeyhashId() {
            return mainKeyhashId;
        }

        public void setMainKeyhashId(Integer mainKeyhashId) {
            this.mainKeyhashId = mainKeyhashId;
        }

        public String getKeyhashName() {
            return keyhashName;
        }

        public void setKeyhashName(String keyhashName) {
            this.keyhashName = keyhashName;
        }

        public Integer getIsDisplayDashboard() {
            return isDisplayDashboard;
        }

        public void setIsDisplayDashboard(Integer isDisplayDashboard) {
            this.isDisplayDashboard = isDisplayDashboard;
        }

        public Integer getIsClicked() {
            return isClicked;
        }

        public void setIsClicked(Integer isClicked) {
            this.isClicked = isClicked;
        }

    }
}
