/*
 * Reads only msgcode and message. UtilsData's post actions branch on the msgcode (1, 0, 99, 100)
 * and hand the message to their listener.
 */
package model.allOther;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson answer of the calls that only report an outcome (view, download, follow, delete ...).
 */
@Keep
public class SimpleMsgModelFly {

    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getMsgcode() {
        return msgcode;
    }

    public String getMessage() {
        return message;
    }
}
