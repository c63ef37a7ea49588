package com.taobao.android.pissarro.adaptive.download;

/** Hears how a download ended: the local path of the file, or a message. */
public interface DownloadListener {
    void onDownloadFinish(String url, String path);

    void onDownloadError(String url, String message);
}
