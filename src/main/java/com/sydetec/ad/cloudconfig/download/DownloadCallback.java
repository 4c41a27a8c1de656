package com.sydetec.ad.cloudconfig.download;

/**
 * Result of an ad config download.
 */
public interface DownloadCallback {

    void onDownloadSuccess();

    void onDownloadFailed();
}
