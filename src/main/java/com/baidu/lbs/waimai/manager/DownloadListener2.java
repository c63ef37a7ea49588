package com.baidu.lbs.waimai.manager;

/**
 * Hears how a {@link DownloadRequest} goes; {@link DownloadManager} calls it on the main thread.
 */
public interface DownloadListener2 {

    void onDownloadComplete(DownloadRequest downloadRequest);

    void onDownloadFailed(DownloadRequest downloadRequest);

    void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress);
}
