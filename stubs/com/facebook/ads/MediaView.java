/*
 * Stand-in for Facebook Audience Network's MediaView (com.facebook.ads): a plain empty view that a
 * layout can hold where an ad's media or icon would go.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
