/*
 * Names eight playback states as String constants and ties them to the PlayerState annotation, so
 * lint can check annotated Strings against exactly that set.
 */
package playerviews;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlayerStateList {
    public static final String BUFFERING= "BUFFERING";
    public static final String CUED= "CUED";
    public static final String ENDED= "ENDED";
    public static final String NONE= "NONE";
    public static final String NOT_STARTED= "NOT_STARTED";
    public static final String PAUSED= "PAUSED";
    public static final String PLAYING= "PLAYING";
    public static final String STOPPED= "STOPPED";

    /**
     * SOURCE retention keeps this check at compile and lint time only; the annotation is not kept
     * in the class files.
     */
    @StringDef({ENDED,BUFFERING,CUED,NONE,PAUSED,NOT_STARTED,PLAYING,STOPPED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerState
    {}
}
