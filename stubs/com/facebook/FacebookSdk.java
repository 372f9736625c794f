/*
 * Stand-in for the Facebook SDK's FacebookSdk (com.facebook). Facebook's servers cannot be reached
 * here, so there is nothing to set up; login goes through the plain stand-in sign-in screen.
 */
package com.facebook;

/**
 * Every method is empty here, while in the SDK they change stored settings or start
 * initialization.
 */
public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void setAutoInitEnabled(boolean enabled) {
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
    }

    public static void fullyInitialize() {
    }
}
