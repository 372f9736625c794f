/*
 * Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid). No push server is reached,
 * so the stand-in holds no id or token and deleting it has nothing to do.
 */
package com.google.firebase.iid;

import java.io.IOException;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * @throws IOException never with the stand-in, which has no server to fail talking to.
     */
    public void deleteInstanceId() throws IOException {
    }
}
