/*
 * Holds the response Gson fills when the add-post screen loads its options: a status code and
 * message, the categories to pick from, and the background colours for text posts. Both lists
 * start null and stay null when the JSON lacks their key, so a reader must allow for null rather
 * than an empty list. In both nested types, is_selected is the only field with a setter. This lets
 * the screen move the selection on the parsed objects without another request.
 */
package model.allOther;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson response with the categories and text backgrounds offered when adding a post.
 */
@Keep
public class DadaCatModuleAndBackgroundSms {

    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null, not empty, when the response has no cat_list key.
     */
    @SerializedName("cat_list")
    @Expose
    private List<CatList> catList = null;
    @SerializedName("background_list")
    @Expose
    private List<BackgroundList> backgroundList = null;

    public Integer getMsgcode() {
        return msgcode;
    }

    public String getMessage() {
        return message;
    }

    public List<CatList> getCatList() {
        return catList;
    }

    public List<BackgroundList> getBackgroundList() {
        return backgroundList;
    }

    /**
     * A category a post can be filed under. Serializable, as the category picker receives the
     * list in its extras; is_selected is 1 for the chosen chip.
     */
    @Keep
    public static class CatList implements Serializable {

        /**
         * Integer rather than int, so a missing cat_id reads as null, and unboxing it then throws.
         */
        @SerializedName("cat_id")
        @Expose
        private Integer catId;
        @SerializedName("cat_name")
        @Expose
        private String catName;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Mutable so a chip can be marked or cleared in place. As an Integer it is null when the
         * server omits it, so compare it rather than unbox it.
         */
        @SerializedName("is_selected")
        @Expose
        private Integer isSelected;

        public Integer getCatId() {
            return catId;
        }

        public String getCatName() {
            return catName;
        }

        public String getImage() {
            return image;
        }

        public Integer getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(Integer isSelected) {
            this.isSelected = isSelected;
        }
    }

    /**
     * A background colour for text posts, as "#rrggbb"; is_selected is 1 for the chosen one.
     */
    @Keep
    public static class BackgroundList {

        @SerializedName("color_code")
        @Expose
        private String colorCode;
        @SerializedName("is_selected")
        @Expose
        private Integer isSelected;

        public String getColorCode() {
            return colorCode;
        }

        public Integer getIsSelected() {
            return isSelected;
        }

        /**
         * Lets the chosen background change on the parsed object without a new request.
         */
        public void setIsSelected(Integer isSelected) {
            this.isSelected = isSelected;
        }
    }
}
