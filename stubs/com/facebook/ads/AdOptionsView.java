/*
 * Stand-in for Facebook Audience Network's AdOptionsView (com.facebook.ads): a plain empty view.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout adLayout) {
        // The ad and its layout are ignored, unlike the SDK's view, which shows the AdChoices
        // icon.
        super(context);
    }
}
