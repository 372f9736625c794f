/*
 * Carries one category both as a Gson model and as a Parcelable, so a value built from the splash
 * data can travel in a Bundle or Intent to the dashboard pages. The public constructor builds it
 * directly, and CREATOR with the private Parcel constructor rebuilds it on the receiving side.
 * Changing either side of the Parcel code without the other misreads every later field.
 */
package model.allOther;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of all the categories with id, name and image, filled from the splash response and passed to
 * the dashboard pages as a Parcelable.
 */
@Keep
public class DataAllCatArray implements Parcelable {

    @SerializedName("cat_id")
    @Expose
    private Integer catId;
    @SerializedName("cat_name")
    @Expose
    private String catName;
    /**
     * Keyed cat_image, not the "image" key of the splash CatArray, so Gson leaves it null if it is
     * parsed from those entries.
     */
    @SerializedName("cat_image")
    @Expose
    private String catImage;

    public DataAllCatArray(Integer catId, String catName, String catImage) {
        this.catId = catId;
        this.catName = catName;
        this.catImage = catImage;
    }

    public Integer getCat_id() {
        return catId;
    }

    public String getCat_name() {
        return catName;
    }

    public String getCat_image() {
        return catImage;
    }

    /**
     * Reads a presence byte then the int for catId, then name and image, the order writeToParcel
     * uses.
     */
    private DataAllCatArray(Parcel in) {
        if (in.readByte() == 0) {
            catId = null;
        } else {
            catId = in.readInt();
        }
        catName = in.readString();
        catImage = in.readString();
    }

    public static final Creator<DataAllCatArray> CREATOR = new Creator<DataAllCatArray>() {
        @Override
        public DataAllCatArray createFromParcel(Parcel in) {
            return new DataAllCatArray(in);
        }

        @Override
        public DataAllCatArray[] newArray(int size) {
            return new DataAllCatArray[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 0 stands for a null catId with no int after it; 1 is followed by the value.
        if (catId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(catId);
        }
        // writeString and readString accept null, so the name and image need no presence byte,
        // unlike the boxed catId.
        dest.writeString(catName);
        dest.writeString(catImage);
    }
}
