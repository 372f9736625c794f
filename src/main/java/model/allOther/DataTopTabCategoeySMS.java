/*
 * Holds a tab-category record with a selection flag, id, name and image string, which Gson fills
 * from JSON and Android can move between components as a Parcel. writeToParcel and the private
 * Parcel constructor share one order: a flag byte and int for tabCatIsSelected, the same for
 * tabCatId, then name and image as strings. Changing that order on one side only breaks every read
 * that follows.
 */
package model.allOther;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataTopTabCategoeySMS implements Parcelable {

    @SerializedName("tab_cat_is_selected")
    @Expose
    private Integer tabCatIsSelected;
    @SerializedName("tab_cat_id")
    @Expose
    private Integer tabCatId;
    @SerializedName("tab_cat_name")
    @Expose
    private String tabCatName;
    @SerializedName("tab_cat_image")
    @Expose
    private String tabCatImage;

    public DataTopTabCategoeySMS(Integer tabCatIsSelected, Integer tabCatId, String tabCatName, String tabCatImage) {
        this.tabCatIsSelected = tabCatIsSelected;
        this.tabCatId = tabCatId;
        this.tabCatName = tabCatName;
        this.tabCatImage = tabCatImage;
    }

    /**
     * Accessors use the JSON key spellings while the fields use camel case; Gson reads the fields
     * directly, so these method names do not affect parsing.
     */
    public Integer getTab_cat_is_selected() {
        return tabCatIsSelected;
    }

    public void setTab_cat_is_selected(Integer tab_cat_is_selected) {
        this.tabCatIsSelected = tab_cat_is_selected;
    }

    public Integer getTab_cat_id() {
        return tabCatId;
    }

    public void setTab_cat_id(Integer tab_cat_id) {
        this.tabCatId = tab_cat_id;
    }

    public String getTab_cat_name() {
        return tabCatName;
    }

    public void setTab_cat_name(String tab_cat_name) {
        this.tabCatName = tab_cat_name;
    }

    public String getTab_cat_image() {
        return tabCatImage;
    }

    public void setTab_cat_image(String tab_cat_image) {
        this.tabCatImage = tab_cat_image;
    }


    /**
     * Must read in write order. For example, a null tabCatIsSelected and a tabCatId of 3 arrive as
     * bytes 0 and 1, then int 3, so the first 0 moves straight on to the second flag.
     */
    private DataTopTabCategoeySMS(Parcel in) {
        if (in.readByte() == 0) {
            tabCatIsSelected = null;
        } else {
            tabCatIsSelected = in.readInt();
        }
        if (in.readByte() == 0) {
            tabCatId = null;
        } else {
            tabCatId = in.readInt();
        }
        tabCatName = in.readString();
        tabCatImage = in.readString();
    }

    /**
     * Required by Android to recreate this type from a Parcel and to allocate arrays of it.
     */
    public static final Creator<DataTopTabCategoeySMS> CREATOR = new Creator<DataTopTabCategoeySMS>() {
        @Override
        public DataTopTabCategoeySMS createFromParcel(Parcel in) {
            return new DataTopTabCategoeySMS(in);
        }

        @Override
        public DataTopTabCategoeySMS[] newArray(int size) {
            return new DataTopTabCategoeySMS[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (tabCatIsSelected == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(tabCatIsSelected);
        }
        // Each nullable Integer gets its own flag byte, so the case where only one of the two is
        // null survives the round trip.
        if (tabCatId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(tabCatId);
        }
        dest.writeString(tabCatName);
        dest.writeString(tabCatImage);
    }
}
