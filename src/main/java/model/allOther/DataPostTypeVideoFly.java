/*
 * Holds a record with an id, a key, a display name, two icon strings and a selection flag, which
 * Gson can fill from JSON and which Android can pass between components as a Parcel. writeToParcel
 * and the private Parcel constructor must stay mirror images: they write and read the same six
 * fields in the same order. Each nullable Integer travels as a presence byte, followed by its int
 * only when the byte is 1.
 */
package model.allOther;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataPostTypeVideoFly implements Parcelable {

    @SerializedName("post_type_id")
    @Expose
    private Integer postTypeId;
    @SerializedName("post_type_key")
    @Expose
    private String postTypeKey;
    @SerializedName("post_type_name")
    @Expose
    private String postTypeName;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("icon_selected")
    @Expose
    private String iconSelected;
    @SerializedName("is_selected")
    @Expose
    private Integer isSelected;


    /**
     * Gson only calls no-argument constructors, so this one is for building instances in code.
     */
    public DataPostTypeVideoFly(Integer postTypeId, String postTypeKey, String postTypeName, String icon, String iconSelected, Integer isSelected) {
        this.postTypeId = postTypeId;
        this.postTypeKey = postTypeKey;
        this.postTypeName = postTypeName;
        this.icon = icon;
        this.iconSelected = iconSelected;
        this.isSelected = isSelected;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; adding, removing or reordering a
     * field on one side only shifts every later read and corrupts the object.
     */
    private DataPostTypeVideoFly(Parcel in) {
        // A 0 byte means writeToParcel saw null and wrote no int, so nothing more is read for this
        // field; any other byte is followed by the int value.
        if (in.readByte() == 0) {
            postTypeId = null;
        } else {
            postTypeId = in.readInt();
        }
        postTypeKey = in.readString();
        postTypeName = in.readString();
        icon = in.readString();
        iconSelected = in.readString();
        if (in.readByte() == 0) {
            isSelected = null;
        } else {
            isSelected = in.readInt();
        }
    }

    /**
     * Android looks up this static field by name to rebuild objects from a Parcel; newArray lets
     * it allocate typed arrays of the requested size.
     */
    public static final Creator<DataPostTypeVideoFly> CREATOR = new Creator<DataPostTypeVideoFly>() {
        @Override
        public DataPostTypeVideoFly createFromParcel(Parcel in) {
            return new DataPostTypeVideoFly(in);
        }

        @Override
        public DataPostTypeVideoFly[] newArray(int size) {
            return new DataPostTypeVideoFly[size];
        }
    };

    public Integer getPostTypeId() {
        return postTypeId;
    }

    public void setPostTypeId(Integer postTypeId) {
        this.postTypeId = postTypeId;
    }

    public String getPostTypeKey() {
        return postTypeKey;
    }

    public void setPostTypeKey(String postTypeKey) {
        this.postTypeKey = postTypeKey;
    }

    public String getPostTypeName() {
        return postTypeName;
    }

    public void setPostTypeName(String postTypeName) {
        this.postTypeName = postTypeName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconSelected() {
        return iconSelected;
    }

    public void setIconSelected(String iconSelected) {
        this.iconSelected = iconSelected;
    }

    public Integer getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Integer isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt takes a primitive, so unboxing a null Integer here would throw; a flag byte
        // comes first instead: null writes just 0, while a postTypeId of 7 writes 1 followed by 7.
        if (postTypeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(postTypeId);
        }
        // writeString accepts null and readString gives it back, so the four strings need no flag
        // byte.
        dest.writeString(postTypeKey);
        dest.writeString(postTypeName);
        dest.writeString(icon);
        dest.writeString(iconSelected);
        if (isSelected == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isSelected);
        }
    }
}
