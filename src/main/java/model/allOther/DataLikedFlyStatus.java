/*
 * Maps one likers page. Gson fills msgcode and message and turns each element of the
 * user_list_likes array into a UserListLike, which is read through getters only.
 */
package model.allOther;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response of one page of a post's likers.
 */
@Keep
public class DataLikedFlyStatus {

    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the key is missing from the answer; an empty JSON array gives an empty list
     * instead.
     */
    @SerializedName("user_list_likes")
    @Expose
    private List<UserListLike> userListLikes = null;

    public Integer getMsgcode() {
        return msgcode;
    }

    public String getMessage() {
        return message;
    }

    public List<UserListLike> getUserListLikes() {
        return userListLikes;
    }

    /**
     * A user who liked the post.
     */
    @Keep
    public static class UserListLike {

        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("user_name")
        @Expose
        private String userName;
        /**
         * The JSON's snake_case is kept as the Java name too, so its getter is
         * getUnique_user_name, beside the camelCase getters of the other fields.
         */
        @SerializedName("unique_user_name")
        @Expose
        private String unique_user_name;
        @SerializedName("user_profile_img")
        @Expose
        private String userProfileImg;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUnique_user_name() {
            return unique_user_name;
        }

        public String getUserProfileImg() {
            return userProfileImg;
        }
    }
}
