/*
 * Stand-in for Fabric (io.fabric.sdk.android). Crash reports cannot be sent anywhere here, so
 * there is nothing to set up for the kits given.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        // Context and kits are ignored here; the library's with starts every kit it is given.
        return INSTANCE;
    }
}
