/*
 * Holds a category record with an id, module key, name, image string and selection flag. Gson maps
 * it from JSON keys, and Java serialization can write it whole, since the class implements
 * Serializable and every field type is serializable.
 */
package model.allOther;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataStaticCategoryFly implements Serializable {

    @SerializedName("cat_id")
    @Expose
    private Integer catId;
    @SerializedName("cat_module_key")
    @Expose
    private String catModuleKey;
    @SerializedName("cat_name")
    @Expose
    private String catName;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("is_selected")
    @Expose
    private Integer isSelected;

    /**
     * Gson does not call a constructor that takes arguments; this one is for building instances in
     * code.
     */
    public DataStaticCategoryFly(Integer catId, String catModuleKey, String catName, String image, Integer isSelected) {
        this.catId = catId;
        this.catModuleKey = catModuleKey;
        this.catName = catName;
        this.image = image;
        this.isSelected = isSelected;
    }

    /**
     * Accessor for the isSelected field (JSON "is_selected"); Gson reads and writes the field
     * itself, so the accessor's name has no effect on parsing.
     */
    public Integer getIs_selected() {
        return isSelected;
    }

    public void setIs_selected(Integer is_selected) {
        this.isSelected = is_selected;
    }

    public Integer getCatId() {
        return catId;
    }

    public void setCatId(Integer catId) {
        this.catId = catId;
    }

    public String getCatModuleKey() {
        return catModuleKey;
    }

    public void setCatModuleKey(String catModuleKey) {
        this.catModuleKey = catModuleKey;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
