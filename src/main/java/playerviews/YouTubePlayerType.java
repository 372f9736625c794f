/*
 * Source-only int annotation that limits annotated ints to the player kinds listed in its @IntDef.
 */
package playerviews;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({YouTubePlayerType.AUTO, YouTubePlayerType.STRICT_NATIVE, YouTubePlayerType.WEB_VIEW})
@Retention(RetentionPolicy.SOURCE)
public @interface YouTubePlayerType {
    // Declared but left out of the @IntDef list, so an annotated value of 0 is flagged by lint.
    int INVALID_VIEW = 0;
    int AUTO = 1;
    int STRICT_NATIVE = 2;
    int WEB_VIEW = 3;
}
