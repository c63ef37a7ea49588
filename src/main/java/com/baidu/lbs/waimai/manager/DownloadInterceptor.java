package com.baidu.lbs.waimai.manager;

/**
 * Checks a download before it starts and once its file is written, on the download thread.
 * Returning true stops it there, and the request is reported failed.
 */
public interface DownloadInterceptor {

    boolean onInterceptPreDownload(DownloadRequest downloadRequest);

    boolean onInterceptPostDownload(DownloadRequest downloadRequest);
}
