/*
 * Holds one notification-list server response that Gson builds from JSON whose keys match the
 * @SerializedName values. The outer object carries msgcode and message plus a list of
 * NotificationList entries. Each entry carries ids, sender details, title, type, a creation time,
 * and group and portfolio names and logos. The parser fills the fields and the getters hand them
 * to callers; the setters let code change or build entries by hand. The class and its inner class
 * are package-private, so only code in model.appDashboard can name them.
 */
package model.appDashboard;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
class DataNotifyItemlisSMS {

    /**
     * Boxed Integer, so a response without "msgcode" leaves this null, and a caller that unboxes
     * it gets a NullPointerException.
     */
    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null, not an empty list, when the JSON has no "notification_list" key, so callers need
     * a null check before iterating.
     */
    @SerializedName("notification_list")
    @Expose
    private List<NotificationList> notificationList = null;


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

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this object.
     */
    public List<NotificationList> getNotificationList() {
        return notificationList;
    }

    public void setNotificationList(List<NotificationList> notificationList) {
        this.notificationList = notificationList;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * DataNotifyItemlisSMS. Code outside the parser can only create one through an outer instance,
     * as in outer.new NotificationList().
     */
    @Keep
    class NotificationList {

        @SerializedName("notif_id")
        @Expose
        private Integer notifId;
        @SerializedName("notif_group_id")
        @Expose
        private Integer notifGroupId;
        @SerializedName("notif_portfolio_id")
        @Expose
        private Integer notifPortfolioId;
        /**
         * The sender id is read as a String, while the notification, group and portfolio ids above
         * are boxed Integers.
         */
        @SerializedName("sender_user_id")
        @Expose
        private String senderUserId;
        @SerializedName("sender_user_image")
        @Expose
        private String senderUserImage;
        @SerializedName("sender_user_name")
        @Expose
        private String senderUserName;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * Primitive long, so a missing "created_unix_date" reads as 0 rather than null; for
         * example {"created_unix_date": 1500} gives getCreatedUnixDate() == 1500L.
         */
        @SerializedName("created_unix_date")
        @Expose
        private long createdUnixDate;
        @SerializedName("group_name")
        @Expose
        private String groupName;
        @SerializedName("group_logo")
        @Expose
        private String groupLogo;
        @SerializedName("portfolio_name")
        @Expose
        private String portfolioName;
        @SerializedName("portfolio_logo")
        @Expose
        private String portfolioLogo;

        public Integer getNotifId() {
            return notifId;
        }

        public void setNotifId(Integer notifId) {
            this.notifId = notifId;
        }

        public Integer getNotifGroupId() {
            return notifGroupId;
        }

        public void setNotifGroupId(Integer notifGroupId) {
            this.notifGroupId = notifGroupId;
        }

        public Integer getNotifPortfolioId() {
            return notifPortfolioId;
        }

        public void setNotifPortfolioId(Integer notifPortfolioId) {
            this.notifPortfolioId = notifPortfolioId;
        }

        public String getSenderUserId() {
            return senderUserId;
        }

        public void setSenderUserId(String senderUserId) {
            this.senderUserId = senderUserId;
        }

        public String getSenderUserImage() {
            return senderUserImage;
        }

        public void setSenderUserImage(String senderUserImage) {
            this.senderUserImage = senderUserImage;
        }

        public String getSenderUserName() {
            return senderUserName;
        }

        public void setSenderUserName(String senderUserName) {
            this.senderUserName = senderUserName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getCreatedUnixDate() {
            return createdUnixDate;
        }

        /**
         * Takes a boxed Integer, unboxes it and widens it to long, so 42 is stored as 42L. Passing
         * null throws a NullPointerException at the assignment.
         */
        public void setCreatedUnixDate(Integer createdUnixDate) {
            this.createdUnixDate = createdUnixDate;
        }

        public String getGroupLogo() {
            return groupLogo;
        }

        public void setGroupLogo(String groupLogo) {
            this.groupLogo = groupLogo;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getPortfolioLogo() {
            return portfolioLogo;
        }

        public void setPortfolioLogo(String portfolioLogo) {
            this.portfolioLogo = portfolioLogo;
        }


        public String getPortfolioName() {
            return portfolioName;
        }

        public void setPortfolioName(String portfolioName) {
            this.portfolioName = portfolioName;
        }
    }
}
