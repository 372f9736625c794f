/*
 * Holds one content item as a flat, mutable record. It has ids for the item, its category module,
 * its user and its post type, a title and three text slots, and image, file and URL strings. It
 * also has created and updated timestamps, visit, like, comment and download counts, several
 * Integer flags, and a user name and profile image. Gson maps each field to its snake_case key,
 * and Serializable lets Java serialization write the full record, since all field types are
 * Serializable. The 24-argument constructor copies every value in declared order, and the getters
 * and setters read or replace single fields with no checks or derived values. The is_following
 * accessors sit above their field's declaration, which Java allows because member order does not
 * affect field access.
 */
package model.localModelData;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class DataLocalForStoreModuleAndFeedDetailsFlyData implements Serializable
{
    /**
     * Boxed ids and counts come through as null when their keys are absent, while the two long
     * timestamps fall back to 0.
     */
    @SerializedName("module_data_id")
    @Expose
    private Integer moduleDataId;
    @SerializedName("cat_module_id")
    @Expose
    private Integer catModuleId;
    @SerializedName("user_id")
    @Expose
    private String userId;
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
     * Primitive long, so a missing key leaves 0; the field itself fixes no unit for the value.
     */
    @SerializedName("created_unix_date")
    @Expose
    private long createdUnixDate;
    @SerializedName("updated_unix_date")
    @Expose
    private long updatedUnixDate;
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
     * Like isYouLiked, isYouCommented and isDisable, this is kept as a raw Integer, and this class
     * assigns no meaning to its values.
     */
    @SerializedName("is_only_me")
    @Expose
    private Integer isOnlyMe;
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
    private  String  userName;

    /**
     * Declared ahead of the field it reads; moving either one does not change behavior.
     */
    public Integer getIs_following() {
        return is_following;
    }

    public void setIs_following(Integer is_following) {
        this.is_following = is_following;
    }

    @SerializedName("is_disable")
    @Expose
    private Integer isDisable;

    /**
     * Annotation order does not matter to Gson; this field maps the "is_following" key like the
     * others.
     */
    @Expose
    @SerializedName("is_following")
    private Integer is_following;


    /**
     * Arguments run in field order, ending with isDisable and then is_following. Both are Integer,
     * as are most of the others, so swapped positions compile and assign values to the wrong
     * fields without any error.
     */
    public DataLocalForStoreModuleAndFeedDetailsFlyData(
            Integer moduleDataId,
            Integer catModuleId,
            String userId,
            Integer postTypeId,
            String title,
            String textOne,
            String textTwo,
            String textThree,
            String image,
            String file,
            String url,
            long createdUnixDate,
            long updatedUnixDate,
            Integer visitCount,
            Integer likeCount,
            Integer commentCount,
            Integer downloadCount,
            Integer isOnlyMe,
            Integer isYouLiked,
            Integer isYouCommented,
            String userProfileImg,
            String userName,
            Integer isDisable,

            Integer is_following)
    {
        // Assignments copy references. Because String and Integer objects cannot be changed in
        // place, later changes made by the caller cannot alter this object.
        this.moduleDataId = moduleDataId;
        this.catModuleId = catModuleId;
        this.userId = userId;
        this.postTypeId = postTypeId;
        this.title = title;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.image = image;
        this.file = file;
        this.url = url;
        // The two timestamps are stored as given; no ordering between created and updated is
        // enforced here.
        this.createdUnixDate = createdUnixDate;
        this.updatedUnixDate = updatedUnixDate;
        this.visitCount = visitCount;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.downloadCount = downloadCount;
        this.isOnlyMe = isOnlyMe;
        this.isYouLiked = isYouLiked;
        this.isYouCommented = isYouCommented;
        this.userProfileImg = userProfileImg;
        this.userName = userName;
        this.isDisable = isDisable;
        this.is_following = is_following;
    }

    public Integer getModuleDataId() {
        return moduleDataId;
    }

    public void setModuleDataId(Integer moduleDataId) {
        this.moduleDataId = moduleDataId;
    }

    public Integer getCatModuleId() {
        return catModuleId;
    }

    public void setCatModuleId(Integer catModuleId) {
        this.catModuleId = catModuleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getPostTypeId() {
        return postTypeId;
    }

    public void setPostTypeId(Integer postTypeId) {
        this.postTypeId = postTypeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTextOne() {
        return textOne;
    }

    public void setTextOne(String textOne) {
        this.textOne = textOne;
    }

    public String getTextTwo() {
        return textTwo;
    }

    public void setTextTwo(String textTwo) {
        this.textTwo = textTwo;
    }

    public String getTextThree() {
        return textThree;
    }

    public void setTextThree(String textThree) {
        this.textThree = textThree;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public Integer getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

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

    public void setIsOnlyMe(Integer isOnlyMe) {
        this.isOnlyMe = isOnlyMe;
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

    public void setUserProfileImg(String userProfileImg) {
        this.userProfileImg = userProfileImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getIsDisable() {
        return isDisable;
    }

    public void setIsDisable(Integer isDisable) {
        this.isDisable = isDisable;
    }

}
