/*
 * Reads the signed-in user's three profile counts along with the usual outcome pair. Every value
 * is boxed and stays null when its key is absent.
 */
package model.appDashboard;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response with the signed-in user's follower, following and post counts.
 */
@Keep
public class DataFollowerFolloingCountFly {

    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("followers_count")
    @Expose
    private Integer followers_count;
    @SerializedName("following_count")
    @Expose
    private Integer following_count;
    /**
     * The key is post_count here, while DadaDashboardCategoryMixFlyImage reads its header count
     * from total_posts.
     */
    @SerializedName("post_count")
    @Expose
    private Integer post_count;

    public Integer getMsgcode() {
        return msgcode;
    }

    public String getMessage() {
        return message;
    }

    public Integer getFollowers_count() {
        return followers_count;
    }

    public Integer getFollowing_count() {
        return following_count;
    }

    public Integer getPost_count() {
        return post_count;
    }
}
