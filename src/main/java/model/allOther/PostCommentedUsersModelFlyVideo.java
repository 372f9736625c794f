/*
 * Holds a Gson-mapped object with a numeric code, a message and a list of comment records. Each
 * record has a user id, text, created and updated times, a user name, a profile image, an Integer
 * comment id and a Boolean is_sended flag. Unlike the outer class, the nested record has an
 * all-fields constructor, so code can build records directly as well as read them from JSON.
 */
package model.allOther;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class PostCommentedUsersModelFlyVideo {

    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null, not empty, when "user_list_comments" is missing; the getter returns this same list, so
     * edits through it change this object.
     */
    @SerializedName("user_list_comments")
    @Expose
    private List<UserListComment> userListComments = null;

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

    public List<UserListComment> getUserListComments() {
        return userListComments;
    }

    public void setUserListComments(List<UserListComment> userListComments) {
        this.userListComments = userListComments;
    }

    @Keep
    public static class UserListComment {

        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("text")
        @Expose
        private String text;
        /**
         * The created and updated times are primitive longs that read as 0 when their keys are
         * missing.
         */
        @SerializedName("created_unix_date")
        @Expose
        private long createdUnixDate;
        @SerializedName("updated_unix_date")
        @Expose
        private long updatedUnixDate;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("user_profile_img")
        @Expose
        private String userProfileImg;
        /**
         * The boxed Integer here and the Boolean below stay null when their keys are missing or
         * when the constructor is passed null; unboxing them without a check throws
         * NullPointerException.
         */
        @SerializedName("commentId")
        @Expose
        private Integer commentId;
        @SerializedName("is_sended")
        @Expose
        private Boolean isSended;

        /**
         * Argument order differs from field order: commentId comes first, then userId, so
         * positional calls must follow this parameter list.
         */
        public UserListComment(Integer commentId, String userId, String text, long createdUnixDate, long updatedUnixDate, String userName, String userProfileImg, Boolean isSended) {
            this.commentId = commentId;
            this.userId = userId;
            this.text = text;
            this.createdUnixDate = createdUnixDate;
            this.updatedUnixDate = updatedUnixDate;
            this.userName = userName;
            this.userProfileImg = userProfileImg;
            this.isSended = isSended;
        }

        public Integer getCommentId() {
            return commentId;
        }

        public void setCommentId(Integer commentId) {
            this.commentId = commentId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public long getCreatedUnixDate() {
            return createdUnixDate;
        }

        public void setCreatedUnixDate(long createdUnixDate) {
            this.createdUnixDate = createdUnixDate;
        }

        public long getUpdatedUnixDate() {
            return updatedUnixDate;
        }

        public void setUpdatedUnixDate(long updatedUnixDate) {
            this.updatedUnixDate = updatedUnixDate;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserProfileImg() {
            return userProfileImg;
        }

        public void setUserProfileImg(String userProfileImg) {
            this.userProfileImg = userProfileImg;
        }

        /**
         * Returns the Boolean object, which can be null; using it directly in an if condition
         * unboxes it and throws on null.
         */
        public Boolean getIsSended() {
            return isSended;
        }

        public void setIsSended(Boolean isSended) {
            this.isSended = isSended;
        }

    }
}
