/*
 * Decides whether to fetch a new ad configuration by comparing an index published in Firebase
 * Remote Config with the index saved locally. It then downloads the file and preloads placements
 * on a background executor, whether the download succeeds or fails. The remote key comes from a
 * RemoteKeyBuilder and is kept in a field across calls.
 */
package com.sydetec.ad.cloudconfig;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sydetec.ad.DcAdNetWork;
import com.sydetec.ad.cloudconfig.download.DownloadCallback;
import com.sydetec.ad.cloudconfig.download.DownloadManager;
import com.sydetec.ad.cloudconfig.model.AdsIndexModel;
import com.sydetec.ad.util.storage.AdIdStore;
import com.sydetec.ad.util.storage.BackgroundExecutor;
import com.sydetec.common.android.SystemUtils;

/**
 * 广告配置相关的管理器
 */
public class AdConfigManager {

    private static AdConfigManager instance;

    private String remoteKey;

    private DownloadCallback downloadCallback;


    public static AdConfigManager getInstance() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
            return instance;
        }
    }


    /**
     * 更新广告配置。如果需要更新，则下载广告配置文件
     * 如果不需要更新，忽略。
     * 如果没有广告配置，下载广告配置到本地。
     */
    public void update(@NonNull RemoteKeyBuilder builder) {
        // A null builder keeps whatever key an earlier call stored; an empty key falls back to the
        // fixed default key.
        if (builder != null) {
            this.remoteKey = builder.key;
        }

        if (TextUtils.isEmpty(remoteKey)) {
            remoteKey = "REMOTE_KEY_ADS_INDEX";
        }
        final String json = FirebaseRemoteConfig.getInstance().getString(remoteKey);
        AdsIndexModel model = AdsIndexModel.parseFrom(json);
        Context context = DcAdNetWork.getInstance().getAppContext();

        // With no local config file the download runs unconditionally, without checking minVersion
        // or pkg.
        if (!AdConfigFiles.configExists(context)) {                     //没有缓存直接下载
            download(context, model.downloadUrl, model.index);
        } else {
            String index = AdIdStore.getIndex(context);
            int currentVersionCode = SystemUtils.getVersionCode(context);
            // Example: local index "3", remote index "4", minVersion 10, app version code 12 and a
            // matching package name start a download. An equal index, a minVersion above 12 or
            // another package skips it.
            if (!model.index.equals(index) && model.minVersion <= currentVersionCode
                    && model.pkg.equals(context.getPackageName())) {       //远程数据和本地数据index不一致，满足最小版本号且包名一致则执行下载
                download(context, model.downloadUrl, model.index);
            }
        }
    }

    private void download(@NonNull final Context context, String downloadUrl, final String index) {
        downloadCallback = new DownloadCallback() {
            @Override
            public void onDownloadSuccess() {
                // The index is saved only on success. After a failed download the stored index
                // still differs from the remote one, so the next update tries again.
                AdIdStore.saveIndex(context, index);
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        AdPlacementFactory.preLoadAds();
                    }
                });
            }

            @Override
            public void onDownloadFailed() {

                // Preloading still runs on failure, so placements come from whatever config file
                // is present, or from the default asset.
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        AdPlacementFactory.preLoadAds();
                    }
                });
            }
        };
        DownloadManager.getInstance().download(context, downloadUrl, index, downloadCallback);
    }


    /**
     * 远程广告Index Key Builder
     */
    public final static class RemoteKeyBuilder {

        private String key;


        public RemoteKeyBuilder setKey(String key) {
            this.key = key;
            return this;
        }
    }
}
