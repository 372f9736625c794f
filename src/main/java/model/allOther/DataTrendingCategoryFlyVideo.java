/*
 * Holds a category id, name and image string that Gson maps from JSON and that Android can parcel.
 * Only catId needs a presence byte on the wire. The two strings follow it in the same order in
 * writeToParcel and in the Parcel constructor, and that order must match on both sides.
 */
package model.allOther;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataTrendingCategoryFlyVideo implements Parcelable {

    @SerializedName("cat_id")
    @Expose
    private Integer catId;
    @SerializedName("cat_name")
    @Expose
    private String catName;
    @SerializedName("cat_image")
    @Expose
    private String catImage;

    public DataTrendingCategoryFlyVideo(Integer catId, String catName, String catImage) {
        this.catId = catId;
        this.catName = catName;
        this.catImage = catImage;
    }

    public Integer getCat_id() {
        return catId;
    }

    public void setCat_id(Integer cat_id) {
        this.catId = cat_id;
    }

    public String getCat_name() {
        return catName;
    }

    public void setCat_name(String cat_name) {
        this.catName = cat_name;
    }

    public String getCat_image() {
        return catImage;
    }

    public void setCat_image(String cat_image) {
        this.catImage = cat_image;
    }

    /**
     * Reads the flag byte first: 0 leaves catId null and moves straight to the strings, and any
     * other value means an int follows.
     */
    private DataTrendingCategoryFlyVideo(Parcel in) {
        if (in.readByte() == 0) {
            catId = null;
        } else {
            catId = in.readInt();
        }
        catName = in.readString();
        catImage = in.readString();
    }

    /**
     * Android finds this static field by name when unparceling; createFromParcel delegates to the
     * private constructor above.
     */
    public static final Creator<DataTrendingCategoryFlyVideo> CREATOR = new Creator<DataTrendingCategoryFlyVideo>() {
        @Override
        public DataTrendingCategoryFlyVideo createFromParcel(Parcel in) {
            return new DataTrendingCategoryFlyVideo(in);
        }

        @Override
        public DataTrendingCategoryFlyVideo[] newArray(int size) {
            return new DataTrendingCategoryFlyVideo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt would fail on unboxing a null catId, so null writes a 0 byte and anything else
        // writes 1 plus the value, e.g. 12 becomes 1 then 12.
        if (catId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(catId);
        }
        dest.writeString(catName);
        dest.writeString(catImage);
    }
}
