/*
 * Fetches a config file over HTTP with one shared OkHttpClient, writes the body to a temp file in
 * the cache directory, hands that file's path to AdConfigFiles.saveConfig, and reports the outcome
 * through the callback. All of this runs in a Runnable given to BackgroundExecutor.
 */
package com.sydetec.ad.cloudconfig.download;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sydetec.ad.cloudconfig.AdConfigFiles;
import com.sydetec.ad.util.storage.BackgroundExecutor;
import com.sydetec.common.io.IoUtils;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a new ad config file in the background and puts it in place of the current one.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final OkHttpClient client = new OkHttpClient();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(@NonNull final Context context, final String url, final String index,
                         @NonNull final DownloadCallback callback) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The index is part of the temp name, so downloads of different indexes use
                // different files.
                File temp = new File(context.getCacheDir(), "ads_" + index + ".data");
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        // A non-success status or a missing body is turned into an exception, so
                        // it takes the same failure path as a network error.
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    IoUtils.copyToFile(response.body().byteStream(), temp);
                    AdConfigFiles.saveConfig(context, temp.getAbsolutePath());
                    callback.onDownloadSuccess();
                } catch (Exception e) {
                    callback.onDownloadFailed();
                } finally {
                    // The temp file is removed in every case, so saveConfig must be done with it
                    // before it returns.
                    temp.delete();
                }
            }
        });
    }
}
