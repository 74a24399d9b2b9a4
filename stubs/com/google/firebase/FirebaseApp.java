package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app object (Google's service can't be reached here): it only keeps the
 * application context that the push-messaging stand-in stores its topics under.
 */
public final class FirebaseApp {

    private static FirebaseApp instance;
    public final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static FirebaseApp initializeApp(Context context) {
        // Each call replaces the stored instance here; Firebase returns the already initialized
        // default app instead.
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return instance;
    }
}
