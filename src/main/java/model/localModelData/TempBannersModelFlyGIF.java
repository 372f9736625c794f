/*
 * Pairs an int id with a string holding a URL or path, as a plain mutable holder with no Gson
 * annotations, so a serializer would use the field names directly.
 */
package model.localModelData;

import android.support.annotation.Keep;

@Keep
class TempBannersModelFlyGIF
{
    private int id;
    /**
     * Nothing in this class tells whether the string is a URL or a local path, so callers must
     * decide how to load it.
     */
    private String urlorPath;

    public TempBannersModelFlyGIF(int id, String urlorPath) {
        this.id = id;
        this.urlorPath = urlorPath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrlorPath() {
        return urlorPath;
    }

    public void setUrlorPath(String urlorPath) {
        this.urlorPath = urlorPath;
    }
}
