package com.sydetec.applocker.auth;

import android.app.Activity;

/**
 * The screen that a Google sign-in runs from.
 */
public class GoogleAuthContext {
    private final Activity activity;

    public GoogleAuthContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
