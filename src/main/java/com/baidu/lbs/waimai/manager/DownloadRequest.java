/*
 * Holds the settings for one download: a fixed source Uri, plus a destination path, headers, a
 * listener and an interceptor. Each of those is set through a chained setter that returns the same
 * instance. Getters hand the values back to whatever runs the download. getHeaders returns the
 * live map, so changes made through it reach the request.
 */
package com.baidu.lbs.waimai.manager;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One file to fetch: where from, where to write it, the headers to send, and who hears of it.
 */
public class DownloadRequest {

    private final Uri uri;
    private String destinationPath;
    /**
     * LinkedHashMap keeps headers in the order they were added. Adding the same key again replaces
     * its value but keeps its first position.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private DownloadListener2 downloadListener;
    private DownloadInterceptor interceptor;
    /**
     * Stays 0 until setDownloadId is called.
     */
    private int downloadId;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
        return this;
    }

    public DownloadRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public DownloadRequest setDownloadListener(DownloadListener2 downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    public DownloadRequest setInterceptor(DownloadInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public Uri getUri() {
        return uri;
    }

    public String getDestinationPath() {
        return destinationPath;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public DownloadListener2 getDownloadListener() {
        return downloadListener;
    }

    public DownloadInterceptor getInterceptor() {
        return interceptor;
    }

    public int getDownloadId() {
        return downloadId;
    }

    /**
     * Package-private, so only code in the manager package can assign the id; callers elsewhere
     * can only read it.
     */
    void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }
}
