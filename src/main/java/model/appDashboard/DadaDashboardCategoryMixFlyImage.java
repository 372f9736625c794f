/*
 * Maps a feed page's JSON. Gson fills the outer outcome fields, the optional profile header and
 * the dashboard_list array, turning each element into a DashboardList. The header fields stay null
 * when the answer has no such keys, so unboxing them on a page that is not a profile throws.
 * DashboardList rows can be changed after parsing through their setters, so a screen can update a
 * row's counts and flags in place after a like, comment, download, view or follow without fetching
 * the page again.
 */
package model.appDashboard;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson response of one feed page. On a user's profile page (other_user_id set) it also carries
 * that user's header: photo, names, follower and following counts, whether the viewer follows
 * them (0 or 1) and their post count.
 */
@Keep
public class DadaDashboardCategoryMixFlyImage {

    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the key is missing; each element becomes its own DashboardList.
     */
    @SerializedName("dashboard_list")
    @Expose
    private List<DashboardList> dashboardList = null;
    @SerializedName("user_profile")
    @Expose
    private String user_profile;
    @SerializedName("user_name")
    @Expose
    private String user_name;
    @SerializedName("unique_user_name")
    @Expose
    private String unique_user_name;
    @SerializedName("followers_count")
    @Expose
    private Integer followers_count;
    @SerializedName("following_count")
    @Expose
    private Integer following_count;
    /**
     * A boxed flag, so read it by value with intValue or equals; null when the page is not a
     * profile page.
     */
    @SerializedName("i_am_following")
    @Expose
    private Integer i_am_following;
    @SerializedName("total_posts")
    @Expose
    private Integer total_posts;

    public Integer getMsgcode() {
        return msgcode;
    }

    public String getMessage() {
        return message;
    }

    public List<DashboardList> getDashboardList() {
        return dashboardList;
    }

    public String getUser_profile() {
        return user_profile;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUnique_user_name() {
        return unique_user_name;
    }

    public Integer getFollowers_count() {
        return followers_count;
    }

    public Integer getFollowing_count() {
        return following_count;
    }

    public Integer getI_am_following() {
        return i_am_following;
    }

    public Integer getTotal_posts() {
        return total_posts;
    }

    /**
     * A post of the feed, with the fields of DataLocalForStoreModuleAndFeedDetailsFlyData plus its
     * category's name and image and the poster's unique name. Serializable so it can travel in
     * extras. is_following is 0 (not following), 1 (following) or 2 (own post or just followed).
     */
    @Keep
    public static class DashboardList implements Serializable {

        /**
         * Boxed like every number in this row, so an element without the key keeps null. Every
         * field type here (String, Integer, Long) is Serializable too, which lets the whole row be
         * written into extras.
         */
        @SerializedName("module_data_id")
        @Expose
        private Integer moduleDataId;
        @SerializedName("cat_module_id")
        @Expose
        private Integer catModuleId;
        @SerializedName("cat_name")
        @Expose
        private String catName;
        @SerializedName("cat_image")
        @Expose
        private String catImage;
        @SerializedName("user_id")
        @Expose
        private String userId;
        /**
         * UtilsData's post menu reads this code: 3 shares the url, 4 and 5 share the image, and
         * any other value shares text_one with the image.
         */
        @SerializedName("post_type_id")
        @Expose
        private Integer postTypeId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("text_one")
        @Expose
        private String textOne;
        @SerializedName("text_two")
        @Expose
        private String textTwo;
        @SerializedName("text_three")
        @Expose
        private String textThree;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("file")
        @Expose
        private String file;
        @SerializedName("url")
        @Expose
        private String url;
        /**
         * Long rather than Integer, so the value is never cut to 32 bits.
         */
        @SerializedName("created_unix_date")
        @Expose
        private Long createdUnixDate;
        @SerializedName("updated_unix_date")
        @Expose
        private Long updatedUnixDate;
        /**
         * The four counters below each have a setter, so a screen can change the shown number
         * after its own action succeeds instead of fetching again.
         */
        @SerializedName("visit_count")
        @Expose
        private Integer visitCount;
        @SerializedName("like_count")
        @Expose
        private Integer likeCount;
        @SerializedName("comment_count")
        @Expose
        private Integer commentCount;
        @SerializedName("download_count")
        @Expose
        private Integer downloadCount;
        /**
         * Server flags; is_only_me and is_disable have no setter, so only a fresh fetch changes
         * them.
         */
        @SerializedName("is_only_me")
        @Expose
        private Integer isOnlyMe;
        /**
         * is_you_liked and is_you_commented do have setters, so a row can be marked at once after
         * the user's own like or comment.
         */
        @SerializedName("is_you_liked")
        @Expose
        private Integer isYouLiked;
        @SerializedName("is_you_commented")
        @Expose
        private Integer isYouCommented;
        @SerializedName("user_profile_img")
        @Expose
        private String userProfileImg;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("unique_user_name")
        @Expose
        private String uniqueUserName;
        @SerializedName("is_disable")
        @Expose
        private Integer isDisable;
        /**
         * Named in snake_case unlike its neighbours, so its accessors are getIs_following and
         * setIs_following.
         */
        @SerializedName("is_following")
        @Expose
        private Integer is_following;

        public Integer getModuleDataId() {
            return moduleDataId;
        }

        public Integer getCatModuleId() {
            return catModuleId;
        }

        public String getCatName() {
            return catName;
        }

        public String getCatImage() {
            return catImage;
        }

        public String getUserId() {
            return userId;
        }

        public Integer getPostTypeId() {
            return postTypeId;
        }

        /**
         * Changes only this in-memory row; nothing here sends the new type to the server.
         */
        public void setPostTypeId(Integer postTypeId) {
            this.postTypeId = postTypeId;
        }

        public String getTitle() {
            return title;
        }

        public String getTextOne() {
            return textOne;
        }

        public String getTextTwo() {
            return textTwo;
        }

        public String getTextThree() {
            return textThree;
        }

        public String getImage() {
            return image;
        }

        public String getFile() {
            return file;
        }

        public String getUrl() {
            return url;
        }

        public Long getCreatedUnixDate() {
            return createdUnixDate;
        }

        public Long getUpdatedUnixDate() {
            return updatedUnixDate;
        }

        public Integer getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(Integer visitCount) {
            this.visitCount = visitCount;
        }

        public Integer getLikeCount() {
            return likeCount;
        }

        /**
         * A setter only stores the number it is given. The caller does the arithmetic, e.g.
         * getLikeCount() + 1 after a like, and has to handle a null count first, since unboxing
         * null throws.
         */
        public void setLikeCount(Integer likeCount) {
            this.likeCount = likeCount;
        }

        public Integer getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(Integer commentCount) {
            this.commentCount = commentCount;
        }

        public Integer getDownloadCount() {
            return downloadCount;
        }

        public void setDownloadCount(Integer downloadCount) {
            this.downloadCount = downloadCount;
        }

        public Integer getIsOnlyMe() {
            return isOnlyMe;
        }

        public Integer getIsYouLiked() {
            return isYouLiked;
        }

        public void setIsYouLiked(Integer isYouLiked) {
            this.isYouLiked = isYouLiked;
        }

        public Integer getIsYouCommented() {
            return isYouCommented;
        }

        public void setIsYouCommented(Integer isYouCommented) {
            this.isYouCommented = isYouCommented;
        }

        public String getUserProfileImg() {
            return userProfileImg;
        }

        public String getUserName() {
            return userName;
        }

        public String getUniqueUserName() {
            return uniqueUserName;
        }

        public Integer getIsDisable() {
            return isDisable;
        }

        public Integer getIs_following() {
            return is_following;
        }

        /**
         * Stores any Integer; by the class comment, 2 marks a row just followed, the same as one's
         * own post.
         */
        public void setIs_following(Integer is_following) {
            this.is_following = is_following;
        }
    }
}
