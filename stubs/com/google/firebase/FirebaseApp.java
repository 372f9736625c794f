/*
 * Stand-in for Firebase's FirebaseApp (com.google.firebase). Firebase's servers cannot be reached
 * here; the stand-in only remembers that the app was set up.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
