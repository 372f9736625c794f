/*
 * Carries one post's engagement record: a data id, a post type id, a user id, Integer flags under
 * "is_you_liked" and "is_you_commented", and visit, like and comment counts. Every field is boxed
 * or a String, so any value may be null. The eight-argument constructor takes the values in their
 * declared order, and swapping two Integer arguments still compiles. Gson maps each field to its
 * snake_case key, and Serializable lets Java serialization write the whole record, since every
 * field type is itself Serializable.
 */
package model.localModelData;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class DataLocalForLikeCommentViewSms implements Serializable
{

    @SerializedName("data_id")
    @Expose
    private Integer dataId;
    @SerializedName("post_type_id")
    @Expose
    private Integer postTypeId;
    /**
     * A String, unlike the numeric ids beside it, so comparisons against it need equals rather
     * than numeric checks.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Stored as an Integer rather than a boolean; this class does not define which values count as
     * set.
     */
    @SerializedName("is_you_liked")
    @Expose
    private Integer isYouLiked;
    @SerializedName("is_you_commented")
    @Expose
    private Integer isYouCommented;
    @SerializedName("visit_count")
    @Expose
    private Integer visitCount;
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;
    @SerializedName("comment_count")
    @Expose
    private Integer commentCount;

    /**
     * Arguments follow field order. Seven of the eight are Integer, so a misordered call still
     * compiles and stores counts in the wrong fields.
     */
    public DataLocalForLikeCommentViewSms(Integer dataId, Integer postTypeId, String userId, Integer isYouLiked, Integer isYouCommented, Integer visitCount, Integer likeCount, Integer commentCount) {
        this.dataId = dataId;
        this.postTypeId = postTypeId;
        this.userId = userId;
        this.isYouLiked = isYouLiked;
        this.isYouCommented = isYouCommented;
        this.visitCount = visitCount;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
    }

    public Integer getDataId() {
        return dataId;
    }

    public void setDataId(Integer dataId) {
        this.dataId = dataId;
    }

    public Integer getPostTypeId() {
        return postTypeId;
    }

    public void setPostTypeId(Integer postTypeId) {
        this.postTypeId = postTypeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
}
