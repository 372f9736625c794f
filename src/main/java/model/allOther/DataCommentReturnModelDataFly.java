/*
 * Holds what Gson reads from one comment call's JSON. The fields are filled by reflection through
 * their @SerializedName keys, so the getters are the only way out, and any key the answer lacks
 * stays null.
 */
package model.allOther;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson answer of the comment call: the outcome, the id of the comment added or deleted and the
 * post's comment count after it.
 */
@Keep
public class DataCommentReturnModelDataFly {

    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Integer rather than int, so a missing id reads as null and unboxing it throws.
     */
    @SerializedName("post_comment_id")
    @Expose
    private Integer postCommentId;
    @SerializedName("comment_count")
    @Expose
    private Integer commentCount;

    public Integer getMsgcode() {
        return msgcode;
    }

    public String getMessage() {
        return message;
    }

    public Integer getPostCommentId() {
        return postCommentId;
    }

    public Integer getCommentCount() {
        return commentCount;
    }
}
