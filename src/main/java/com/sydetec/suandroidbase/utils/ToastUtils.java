/*
 * Shows short toasts through the Context kept by BaseApplication, so they need that application to
 * have started.
 */
package com.sydetec.suandroidbase.utils;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.sydetec.suandroidbase.app.BaseApplication;

/**
 * Short toasts over the application context.
 */
public class ToastUtils {

    public static void show(CharSequence text) {
        Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(@StringRes int resId) {
        // getText keeps any styling of the string resource, unlike getString.
        show(BaseApplication.getAppContext().getText(resId));
    }
}
