/*
 * Holds a Gson-mapped object with an Integer sync_app_lang value, its title, a numeric code and a
 * message. It also holds a list of entries, each pairing an Integer server_id with a lng_string
 * text. The outer object only stores the list; each entry is a separate inner-class instance with
 * no logic of its own.
 */
package model.allOther;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class LanguageModelFly {

    @SerializedName("sync_app_lang")
    @Expose
    private Integer sync_app_lang;
    @SerializedName("sync_app_lang_title")
    @Expose
    private String sync_app_lang_title;
    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null, not an empty list, when "language_strings" is missing, so callers must check before
     * iterating.
     */
    @SerializedName("language_strings")
    @Expose
    private List<LanguageString> languageStrings = null;

    public Integer getSync_app_lang() {
        return sync_app_lang;
    }

    public void setSync_app_lang(Integer sync_app_lang) {
        this.sync_app_lang = sync_app_lang;
    }

    public String getSync_app_lang_title() {
        return sync_app_lang_title;
    }

    public void setSync_app_lang_title(String sync_app_lang_title) {
        this.sync_app_lang_title = sync_app_lang_title;
    }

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

    public List<LanguageString> getLanguageStrings() {
        return languageStrings;
    }

    public void setLanguageStrings(List<LanguageString> languageStrings) {
        this.languageStrings = languageStrings;
    }

    @Keep
    public class LanguageString {

        @SerializedName("server_id")
        @Expose
        private Integer serverId;
        @SerializedName("lng_string")
        @Expose
        private String lngString;

        public Integer getServerId() {
            return serverId;
        }

        public void setServerId(Integer serverId) {
            this.serverId = serverId;
        }

        public String getLngString() {
            return lngString;
        }

        public void setLngString(String lngString) {
            this.lngString = lngString;
        }

    }


}
