package com.appsflyer;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the AppsFlyer attribution SDK (not served; an attribution service is not
 * rebuilt). It keeps what the app hands it and reports no conversion data.
 */
public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String androidId;
    private String devKey;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setAndroidIdData(String androidId) {
        this.androidId = androidId;
    }

    public void startTracking(Application application, String devKey) {
        this.devKey = devKey;
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
    }
}
