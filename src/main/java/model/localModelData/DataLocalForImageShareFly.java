/*
 * A small immutable value made by a screen, not parsed from JSON. Implementing Serializable lets
 * it go into an Intent extra and be read back out, and all three of its fields are Strings, which
 * serialize as well.
 */
package model.localModelData;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * What the image viewer shows and shares: the image url, a title and a location line. Passed to
 * it as the Serializable extra "model".
 */
@Keep
public class DataLocalForImageShareFly implements Serializable {

    private final String img_url;
    private final String title;
    private final String location;

    public DataLocalForImageShareFly(String img_url, String title, String location) {
        this.img_url = img_url;
        this.title = title;
        this.location = location;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }
}
