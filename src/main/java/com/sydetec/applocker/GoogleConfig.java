package com.sydetec.applocker;

import android.content.Context;

import com.sydetec.suandroidbase.app.BaseApplication;

/**
 * The app context that the app locker runs in, and the Google API client id and key of the
 * forgot-pattern check (settings in res/values/applocker.xml; empty here).
 */
public class GoogleConfig {

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }

    public static String getClientId() {
        return getContext().getString(R.string.google_client_id);
    }

    public static String getApiKey() {
        return getContext().getString(R.string.google_api_key);
    }
}
