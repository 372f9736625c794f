/*
 * Holds a Gson-mapped group record: role and naming strings, a logo, a QR link and QR image string
 * with created and expiry times, two Integer access flags, a numeric code with message, and a list
 * of member records. Each member carries an id, role, name, profile image, an int access flag, a
 * city and a creation time. Neither class has logic beyond accessors, and the getters return the
 * stored references as they are. Gson matches each field by its @SerializedName key, so those
 * strings must keep the exact spelling used in the JSON.
 */
package model.allOther;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
class GroupMembersModelVideoFly {

    @SerializedName("group_role")
    @Expose
    private String group_role;
    @SerializedName("group_short")
    @Expose
    private String group_short;
    @SerializedName("group_unique")
    @Expose
    private String group_unique;
    @SerializedName("group_logo")
    @Expose
    private String group_logo;
    @SerializedName("qr_link_url")
    @Expose
    private String qr_link_url;
    @SerializedName("qr_link_qr")
    @Expose
    private String qr_link_qr;
    /**
     * Both QR times are primitive longs that stay 0 when their keys are absent, so code comparing
     * them cannot tell a missing value from time zero.
     */
    @SerializedName("qr_created_unix_date")
    @Expose
    private long qr_created_unix_date;
    @SerializedName("qr_expiry_unix_date")
    @Expose
    private long qr_expiry_unix_date;
    /**
     * Boxed Integer flags stay null when absent; unboxing them or comparing them with == needs a
     * null check first.
     */
    @SerializedName("is_view_member_dir_access")
    @Expose
    private Integer is_view_member_dir_access;
    @SerializedName("is_view_member_dir_detail_access")
    @Expose
    private Integer is_view_member_dir_detail_access;
    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null, not empty, when "member_list" is absent; the getter and setter pass the same list
     * reference in and out without copying.
     */
    @SerializedName("member_list")
    @Expose
    private List<MemberList> memberList = null;


    public String getGroup_role() {
        return group_role;
    }

    public void setGroup_role(String group_role) {
        this.group_role = group_role;
    }

    public String getGroup_short() {
        return group_short;
    }

    public void setGroup_short(String group_short) {
        this.group_short = group_short;
    }

    public String getGroup_unique() {
        return group_unique;
    }

    public void setGroup_unique(String group_unique) {
        this.group_unique = group_unique;
    }

    public String getGroup_logo() {
        return group_logo;
    }

    public void setGroup_logo(String group_logo) {
        this.group_logo = group_logo;
    }

    public String getQr_link_url() {
        return qr_link_url;
    }

    public void setQr_link_url(String qr_link_url) {
        this.qr_link_url = qr_link_url;
    }

    public String getQr_link_qr() {
        return qr_link_qr;
    }

    public void setQr_link_qr(String qr_link_qr) {
        this.qr_link_qr = qr_link_qr;
    }

    public long getQr_created_unix_date() {
        return qr_created_unix_date;
    }

    public void setQr_created_unix_date(long qr_created_unix_date) {
        this.qr_created_unix_date = qr_created_unix_date;
    }

    public long getQr_expiry_unix_date() {
        return qr_expiry_unix_date;
    }

    public void setQr_expiry_unix_date(long qr_expiry_unix_date) {
        this.qr_expiry_unix_date = qr_expiry_unix_date;
    }

    public Integer getIs_view_member_dir_access() {
        return is_view_member_dir_access;
    }

    public void setIs_view_member_dir_access(Integer is_view_member_dir_access) {
        this.is_view_member_dir_access = is_view_member_dir_access;
    }

    public Integer getIs_view_member_dir_detail_access() {
        return is_view_member_dir_detail_access;
    }

    public void setIs_view_member_dir_detail_access(Integer is_view_member_dir_detail_access) {
        this.is_view_member_dir_detail_access = is_view_member_dir_detail_access;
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

    public List<MemberList> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MemberList> memberList) {
        this.memberList = memberList;
    }

    /**
     * Non-static inner class: creating one with new requires an enclosing
     * GroupMembersModelVideoFly instance, and the class is package-private like its outer class.
     */
    @Keep
    class MemberList {

        /**
         * This JSON key is "userId" in camel case, unlike the snake-case keys around it, so the
         * exact spelling must be kept.
         */
        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("user_role")
        @Expose
        private String userRole;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("user_profile_img")
        @Expose
        private String userProfileImg;
        /**
         * Primitive int, so an absent "is_member_detail_access" key reads as 0, while the
         * group-level access flags above stay null in that case.
         */
        @SerializedName("is_member_detail_access")
        @Expose
        private int is_member_detail_access;
        @SerializedName("user_city")
        @Expose
        private String userCity;
        /**
         * Stays 0 when "created_unix_date" is missing.
         */
        @SerializedName("created_unix_date")
        @Expose
        private long createdUnixDate;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserRole() {
            return userRole;
        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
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

        public int getIs_member_detail_access() {
            return is_member_detail_access;
        }

        public void setIs_member_detail_access(int is_member_detail_access) {
            this.is_member_detail_access = is_member_detail_access;
        }

        public String getUserCity() {
            return userCity;
        }

        public void setUserCity(String userCity) {
            this.userCity = userCity;
        }

        public long getCreatedUnixDate() {
            return createdUnixDate;
        }

        public void setCreatedUnixDate(long createdUnixDate) {
            this.createdUnixDate = createdUnixDate;
        }

    }

}
