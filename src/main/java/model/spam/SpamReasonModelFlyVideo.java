/*
 * Maps the reasons answer. Gson fills msgcode and message and turns each element of
 * spam_reason_list into a SpamReasonList, whose title a screen can show and whose id names the
 * chosen reason.
 */
package model.spam;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response with the reasons offered for a spam report or feedback.
 */
@Keep
public class SpamReasonModelFlyVideo {

    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null, not empty, when the answer lacks the key.
     */
    @SerializedName("spam_reason_list")
    @Expose
    private List<SpamReasonList> spamReasonList = null;

    public Integer getMsgcode() {
        return msgcode;
    }

    public String getMessage() {
        return message;
    }

    public List<SpamReasonList> getSpamReasonList() {
        return spamReasonList;
    }

    /**
     * A reason a report can give.
     */
    @Keep
    public static class SpamReasonList {

        /**
         * Integer, so an element without an id reads as null, and unboxing it for a request would
         * throw.
         */
        @SerializedName("spam_reason_id")
        @Expose
        private Integer spamReasonId;
        @SerializedName("spam_title")
        @Expose
        private String spamTitle;

        public Integer getSpamReasonId() {
            return spamReasonId;
        }

        public String getSpamTitle() {
            return spamTitle;
        }
    }
}
