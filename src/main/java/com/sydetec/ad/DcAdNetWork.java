/*
 * Process-wide entry point for the ad layer: init starts the AdMob and Appnext SDKs as a Config
 * allows, prefetches the advertising id, records the context, then preloads ads on a background
 * executor. Other classes read isInited, isDebug and getAppContext, and DcNativeAd.loadAd throws
 * unless init has run, so init must come first.
 */
package com.sydetec.ad;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.RestrictTo;

import com.appnext.base.Appnext;
import com.google.android.gms.ads.MobileAds;
import com.sydetec.ad.cloudconfig.AdPlacementFactory;
import com.sydetec.ad.util.AdHelper;
import com.sydetec.ad.util.storage.BackgroundExecutor;

public class DcAdNetWork {

    private static DcAdNetWork instance;

    private boolean debug;
    private boolean inited = false;
    private String admobAppId;
    private Context context;

    private DcAdNetWork() {
    }

    @Keep
    public static DcAdNetWork getInstance() {
        // The fast path returns the existing instance without locking; the null check is repeated
        // inside the lock so two racing first callers still create only one.
        if (instance != null) return instance;

        synchronized (DcAdNetWork.class) {
            if (instance == null) {
                instance = new DcAdNetWork();
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context
     * @param config
     */
    @Keep
    public void init(Context context, Config config) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }

        // config is dereferenced here, so a null Config fails with NullPointerException rather
        // than with the argument check above.
        admobAppId = config.admobAppId;
        debug = config.debug;

        if (config.admobEnabled) {
            MobileAds.initialize(context.getApplicationContext(), admobAppId);
        }
        if (config.appnextEnabled) {
            Appnext.init(context.getApplicationContext());
        }

        AdHelper.prefetchAdvertisingId(context);

        // inited and context are set only after the SDK calls return; if one of them throws,
        // isInited stays false and getAppContext keeps throwing.
        inited = true;
        this.context = context;

        // Preloading runs off the calling thread, after the flag is already set.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdPlacementFactory.preLoadAds();
            }
        });
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Context getAppContext() {
        // Before init the context is null, so this throws instead of returning null.
        if (context == null) {
            throw new IllegalStateException("must call DcAdNetWork.init()");
        } else {
            return context.getApplicationContext();
        }
    }

    @Keep
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isDebug() {
        return debug;
    }

    @Keep
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isInited() {
        return inited;
    }

    /**
     * 二次封装的sdk配置
     */
    public static final class Config {
        /**
         * Defaults: both networks enabled, debug off, and no AdMob app id unless admobConfig is
         * called; every setter returns this for chaining.
         */
        private String admobAppId;
        private boolean debug;
        private boolean admobEnabled = true;
        private boolean appnextEnabled = true;

        /**
         * admob是否可用 ，默认true
         *
         * @param admobEnabled
         * @return
         */
        @Keep
        public Config setAdmobAdEnable(boolean admobEnabled) {
            this.admobEnabled = admobEnabled;
            return this;
        }

        /**
         * appnext是否可用
         *
         * @param appnextEnabled
         * @return
         */
        @Keep
        public Config setAppnextAdEnable(boolean appnextEnabled) {
            this.appnextEnabled = appnextEnabled;
            return this;
        }

        /**
         * admob广告相关配置
         *
         * @param admobAppId
         * @return
         */
        @Keep
        public Config admobConfig(String admobAppId) {
            this.admobAppId = admobAppId;
            return this;
        }

        @Keep
        public Config() {
        }

        /**
         * 调试模式
         *
         * @param debugEnabled
         * @return
         */
        @Keep
        public Config debug(boolean debugEnabled) {
            this.debug = debugEnabled;
            return this;
        }
    }
}
