// Stand-in for the image picker's CaptureStrategy (library not served): where a photo taken from
// the picker is saved (the public Pictures folder, or the app's own one) and the FileProvider
// authority that hands it to the camera app.
package matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
