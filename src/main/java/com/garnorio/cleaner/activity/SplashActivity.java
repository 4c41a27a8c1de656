/*
 * Launcher screen that waits a fixed 1.5 seconds and then forwards to either the splash ad screen
 * or Home, passing on a navigation action. The action arrives as an intent extra set by
 * startWithFlags, and startFromShortcut first rewrites a click action into that form. During the
 * wait the remote config fetch is started and, when allowed, the splash ad is requested. The timed
 * runnable uses whatever ad has arrived by then, and onDestroy cancels it.
 */
package com.garnorio.cleaner.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.ad.AdManager;
import com.garnorio.cleaner.config.RemoteConfigInitializer;
import com.garnorio.cleaner.databinding.ActivitySplashBinding;
import com.garnorio.cleaner.home.HomeActivity;
import com.sydetec.ad.AdError;
import com.sydetec.ad.DcAdListener;
import com.sydetec.ad.DcNativeAd;

/**
 * The launcher screen. It shows the logo while remote config is fetched and the splash ad loads,
 * then opens the splash ad, if one loaded, or Home, with the navigation action it was started
 * with.
 */
public class SplashActivity extends AppCompatActivity {

    private final static String EXTRA_NAV_ACTION_KEY = "extra_nav_action_key";
    private final static long SPLASH_MILLIS = 1500L;

    /**
     * Opens the feature of a notification or shortcut action: "...action.CLICK.JUNK_CLEAN" opens
     * Home with "ACTION.JUNK_CLEAN".
     */
    public static void startFromShortcut(@NonNull Context context, String action) {
        String navAction = action;
        // For example "x.action.CLICK.JUNK_CLEAN": lastIndexOf finds the marker, the substring
        // after it is "JUNK_CLEAN", and the result is "ACTION.JUNK_CLEAN". A null action, or one
        // without the marker, passes through unchanged, and onCreate turns null or empty into
        // "ACTION.HOME".
        if (action != null && action.contains("action.CLICK.")) {
            navAction = "ACTION." + action.substring(action.lastIndexOf("action.CLICK.") + "action.CLICK.".length());
        }
        startWithFlags(context, navAction, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static void startWithFlags(@NonNull Context context, String navAction, int flags) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(EXTRA_NAV_ACTION_KEY, navAction);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    private final Handler handler = new Handler();
    private String navAction;
    private DcNativeAd splashAd;

    /**
     * Runs once, SPLASH_MILLIS after onCreate. An ad that loads after this point is never shown,
     * because the activity finishes here. Nothing opens if the activity is already finishing, such
     * as after the user pressed back.
     */
    private final Runnable openNext = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                if (splashAd != null) {
                    // The ad is handed over through a static field, set before launch so that the
                    // next screen can read it.
                    SplashAdActivity.nativeAd = splashAd;
                    SplashAdActivity.launch(SplashActivity.this, navAction);
                } else {
                    HomeActivity.start(SplashActivity.this, navAction);
                }
                finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySplashBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        navAction = getIntent().getStringExtra(EXTRA_NAV_ACTION_KEY);
        navAction = TextUtils.isEmpty(navAction) ? "ACTION.HOME" : navAction;
        RemoteConfigInitializer.fetchRemoteConfig(this);
        if (AdManager.isAdAllowed("AD_SPLASH")) {
            AdManager.getInstance().loadAd(this, "AD_SPLASH", false, new DcAdListener() {
                @Override
                public void onAdLoaded(DcNativeAd ad) {
                    splashAd = ad;
                }

                @Override
                public void onAdLoadError(DcNativeAd ad, AdError error) {
                }

                @Override
                public void onAdClicked(DcNativeAd ad) {
                }
            });
        }
        handler.postDelayed(openNext, SPLASH_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(openNext);
        super.onDestroy();
    }
}
