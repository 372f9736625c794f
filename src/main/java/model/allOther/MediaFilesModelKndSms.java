/*
 * An immutable value built once by its constructor. A screen reads the uri, path and type back
 * out; the name is stored but has no getter.
 */
package model.allOther;

import android.net.Uri;
import android.support.annotation.Keep;

/**
 * A saved media file of the gallery: its name, content uri, absolute path and type (3 video,
 * 4 image, 5 GIF). Built locally, never read from JSON.
 */
@Keep
public class MediaFilesModelKndSms {

    private final String name;
    private final Uri uri;
    private final String path;
    /**
     * Only 3, 4 and 5 are given a meaning in the class comment; the constructor stores any int
     * without checking it.
     */
    private final int type;

    public MediaFilesModelKndSms(String name, Uri uri, String path, int type) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.type = type;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }
}
