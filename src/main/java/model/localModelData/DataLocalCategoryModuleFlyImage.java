/*
 * Holds one category's id, name and image string, mapped by Gson to the "cat_id", "cat_name" and
 * "cat_image" keys. It is Serializable, so Java serialization can write out all three fields.
 */
package model.localModelData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataLocalCategoryModuleFlyImage implements Serializable
{
    /**
     * Primitive, so an absent "cat_id" key leaves 0 rather than null.
     */
    @SerializedName("cat_id")
    @Expose
    private int catId;
    @SerializedName("cat_name")
    @Expose
    private String catName;
    @SerializedName("cat_image")
    @Expose
    private String catImage;

    public DataLocalCategoryModuleFlyImage(int catId, String catName, String catImage)
    {
        this.catId = catId;
        this.catName = catName;
        this.catImage = catImage;
    }

    /**
     * The accessors use underscore names while the fields are camelCase. Gson reads and writes the
     * fields, so renaming these methods does not change the JSON keys.
     */
    public int getCat_id() {
        return catId;
    }

    public void setCat_id(int catId) {
        this.catId = catId;
    }

    public String getCat_name() {
        return catName;
    }

    public void setCat_name(String catName) {
        this.catName = catName;
    }

    public String getCat_image() {
        return catImage;
    }

    public void setCat_image(String catImage) {
        this.catImage = catImage;
    }

}
