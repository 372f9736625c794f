/*
 * Holds a Gson-mapped object made of a numeric code, a message text and a list of followed-user
 * records. Each record carries two ids, a creation time, a profile image, two name fields, mobile
 * and email strings and a selection flag. Gson fills every field from the JSON key named in its
 * @SerializedName, so renaming a Java field is harmless but changing one of those strings breaks
 * the mapping. The outer object only holds the list; it shares no other state with the nested
 * records.
 */
package model.allOther;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataFollowingSms {

    /**
     * Boxed Integer, so an absent or null "msgcode" key stays null rather than 0; callers that
     * unbox it or compare it with == must check for null first.
     */
    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null, not an empty list, when the JSON has no "my_following_list" key; the getter
     * hands out this same list object, so changes made through it show up here.
     */
    @SerializedName("my_following_list")
    @Expose
    private List<UserFollowing> userFollowings = null;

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

    public List<UserFollowing> getUserFollowings() {
        return userFollowings;
    }

    public void setUserFollowings(List<UserFollowing> userFollowings) {
        this.userFollowings = userFollowings;
    }

    @Keep
    public static class UserFollowing {

        @SerializedName("follower_id")
        @Expose
        private String follower_id;
        @SerializedName("following_user_id")
        @Expose
        private String following_user_id;
        /**
         * Primitive long: a missing "created_unix_date" key leaves it at 0, so 0 cannot be told
         * apart from an absent value.
         */
        @SerializedName("created_unix_date")
        @Expose
        private long created_unix_date;
        @SerializedName("following_profile_img")
        @Expose
        private String following_profile_img;
        @SerializedName("following_user_name")
        @Expose
        private String following_user_name;
        @SerializedName("following_name")
        @Expose
        private String following_name;
        @SerializedName("following_mobile")
        @Expose
        private String following_mobile;
        @SerializedName("following_email")
        @Expose
        private String following_email;
        /**
         * Integer read from "is_selected"; unlike the long above, it is null when that key is
         * missing.
         */
        @SerializedName("is_selected")
        @Expose
        private Integer isSelected;

        public String getFollower_id() {
            return follower_id;
        }

        public void setFollower_id(String follower_id) {
            this.follower_id = follower_id;
        }

        public Integer getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(Integer isSelected) {
            this.isSelected = isSelected;
        }

        public String getFollowing_user_id() {
            return following_user_id;
        }

        public void setFollowing_user_id(String following_user_id) {
            this.following_user_id = following_user_id;
        }

        public long getCreated_unix_date() {
            return created_unix_date;
        }

        public void setCreated_unix_date(long created_unix_date) {
            this.created_unix_date = created_unix_date;
        }

        public String getFollowing_user_name() {
            return following_user_name;
        }

        public void setFollowing_user_name(String following_user_name) {
            this.following_user_name = following_user_name;
        }

        public String getFollowing_profile_img() {
            return following_profile_img;
        }

        public void setFollowing_profile_img(String following_profile_img) {
            this.following_profile_img = following_profile_img;
        }

        public String getFollowing_name() {
            return following_name;
        }

        public void setFollowing_name(String following_name) {
            this.following_name = following_name;
        }

        public String getFollowing_mobile() {
            return following_mobile;
        }

        public void setFollowing_mobile(String following_mobile) {
            this.following_mobile = following_mobile;
        }

        public String getFollowing_email() {
            return following_email;
        }

        public void setFollowing_email(String following_email) {
            this.following_email = following_email;
        }

    }

}
