/*
 * Maps one followers page onto objects. Gson fills the outer msgcode and message and turns each
 * element of the my_follower_list array into a UserFollowers. No setters exist, so a parsed page
 * can only be read by the screens.
 */
package model.allOther;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response of one page of a user's followers.
 */
@Keep
public class DataFollowersFly {

    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null, not empty, when the answer has no my_follower_list key, so a caller has to check
     * it before iterating.
     */
    @SerializedName("my_follower_list")
    @Expose
    private List<UserFollowers> userFollowers = null;

    public Integer getMsgcode() {
        return msgcode;
    }

    public String getMessage() {
        return message;
    }

    public List<UserFollowers> getUserFollowers() {
        return userFollowers;
    }

    /**
     * A user who follows the list's owner: their id, unique name, display name and photo.
     */
    @Keep
    public static class UserFollowers {

        /**
         * The follower's id is kept as a String, unlike the Integer ids of posts, so compare it
         * with equals and not ==.
         */
        @SerializedName("follower_user_id")
        @Expose
        private String follower_user_id;
        @SerializedName("follower_user_name")
        @Expose
        private String follower_user_name;
        @SerializedName("follower_name")
        @Expose
        private String follower_name;
        @SerializedName("follower_profile_img")
        @Expose
        private String follower_profile_img;

        public String getFollower_user_id() {
            return follower_user_id;
        }

        public String getFollower_user_name() {
            return follower_user_name;
        }

        public String getFollower_name() {
            return follower_name;
        }

        public String getFollower_profile_img() {
            return follower_profile_img;
        }
    }
}
