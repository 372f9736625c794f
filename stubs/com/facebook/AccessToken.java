/*
 * Stand-in for the Facebook SDK's AccessToken (com.facebook): the account signed in through the
 * plain stand-in sign-in screen (its id, name and email), kept for this process until logOut.
 */
package com.facebook;

public class AccessToken {
    private static AccessToken currentAccessToken;

    private final String userId;
    private final String name;
    private final String email;

    AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    /**
     * @return the signed-in account, or null when no one is signed in.
     */
    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    /**
     * Package-private here, while the SDK's getUserId is public; this stub also has no getToken or
     * expiry.
     */
    String getUserId() {
        return userId;
    }

    String getName() {
        return name;
    }

    String getEmail() {
        return email;
    }
}
