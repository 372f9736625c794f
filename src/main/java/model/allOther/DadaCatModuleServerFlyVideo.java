/*
 * Holds the parsed response of the category modules call: a status code, a message and the
 * display_cat_list of categories, each with an id, name and image. DisplayCommonList has the same
 * name and image fields but no id. No field of the outer class refers to DisplayCommonList, so
 * this response never fills it.
 */
package model.allOther;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response of the category modules call: the categories to display.
 */
@Keep
public class DadaCatModuleServerFlyVideo {

    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Gson fills this from display_cat_list. It stays null when the key is missing, so readers
     * must allow for null instead of an empty list.
     */
    @SerializedName("display_cat_list")
    @Expose
    private List<DisplayCatList> displayCatList = null;

    public Integer getMsgcode() {
        return msgcode;
    }

    public String getMessage() {
        return message;
    }

    public List<DisplayCatList> getDisplayCatList() {
        return displayCatList;
    }

    /**
     * A category of the grid.
     */
    @Keep
    public static class DisplayCatList {

        /**
         * Integer rather than int, so a missing cat_id reads as null, and unboxing it would throw.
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

        public Integer getCatId() {
            return catId;
        }

        public String getCatName() {
            return catName;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * A common (shared) entry shown beside the categories: name and image.
     */
    @Keep
    public static class DisplayCommonList {

        @SerializedName("cat_name")
        @Expose
        private String catName;
        @SerializedName("image")
        @Expose
        private String image;

        public String getCatName() {
            return catName;
        }

        public String getImage() {
            return image;
        }
    }
}
