package com.sydetec.suandroidbase.config.remote;

import android.app.Activity;
import android.support.annotation.XmlRes;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Loads Remote Config: applies the defaults XML, fetches (values older than cacheExpiration
 * seconds are fetched again), activates what was fetched, then runs onLoaded on the main thread.
 */
public class RemoteConfigLoader {

    public static void load(Activity activity, @XmlRes int defaultsXml, long cacheExpiration,
                            final Runnable onLoaded) {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaults(activity.getApplicationContext(), defaultsXml);
        remoteConfig.fetch(cacheExpiration, new Runnable() {
            @Override
            public void run() {
                remoteConfig.activateFetched();
                if (onLoaded != null) {
                    onLoaded.run();
                }
            }
        });
    }
}
