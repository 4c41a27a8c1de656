package com.sydetec.suandroidbase.app;

import android.app.Application;
import android.content.Context;

import com.sydetec.suandroidbase.keepalive.KeepHelperIntentService;

/**
 * Base of the app's Application: keeps the instance that the base library's helpers reach
 * statically.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        KeepHelperIntentService.launch(this, "com.sydetec.base.action.APP_START");
    }

    /**
     * Whether the keep-alive services run after start and boot.
     */
    public boolean shouldKeepAlive() {
        return true;
    }
}
