/*
 * Holds one download job: an HTTP or HTTPS URI checked at construction, a destination path, custom
 * headers, an optional listener and interceptor, and a cancel flag. The manager fills in the id
 * and a back-reference when the request is added. The task reads these fields on a pool thread and
 * calls finish() to unregister when it ends.
 */
package com.baidu.lbs.waimai.waimaihostutils.manager.download;

import android.net.Uri;

import java.util.HashMap;

public class WMDownloadRequest {

    private int mDownloadId;
    private String mDestinationPath;
    private Uri mUri;
    /**
     * Set by cancel(). The task checks it before each read.
     */
    private boolean mCancelled = false;
    //request自定义header
    private HashMap<String, String> mCustomHeader;

    private WMDownloadListener mDownloadListener;

    private WMDownloadInterceptorInThread mDownloadInterceptor;

    private WMDownloadManager mDownloadManager;

    public WMDownloadRequest(Uri uri) {
        if (uri == null) {
            throw new NullPointerException("Download URI is null");
        }

        String scheme = uri.getScheme();
        if (scheme == null || (!scheme.equals("http") && !scheme.equals("https"))) {
            throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
        }
        mCustomHeader = new HashMap<String, String>();
        mUri = uri;
    }

    /**
     * Returns the live map, not a copy, so changes made through it are sent when the task
     * connects.
     */
    public HashMap<String, String> getCustomHeaders() {
        return mCustomHeader;
    }

    /**
     * put replaces any earlier value for the same key, so each header name is sent with one value.
     */
    public WMDownloadRequest addCustomHeader(String key, String value) {
        mCustomHeader.put(key, value);
        return this;
    }

    public WMDownloadListener getDownloadListener() {
        return mDownloadListener;
    }


    /**
     * Sets the download listener for this download request
     *
     * @param downloadListener
     * @return
     */
    public WMDownloadRequest setDownloadListener(WMDownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
        return this;
    }

    public WMDownloadInterceptorInThread getDownloadInterceptor() {
        return mDownloadInterceptor;
    }

    public WMDownloadRequest setDownloadInterceptor(WMDownloadInterceptorInThread downloadInterceptor) {
        this.mDownloadInterceptor = downloadInterceptor;
        return this;
    }

    public Uri getUri() {
        return mUri;
    }

    /**
     * Sets the URI for this download request which shouldn't be null or empty
     *
     * @param uri
     * @return
     */
    public WMDownloadRequest setUri(Uri uri) {
        // The task reads the URI only when it starts running, so a change takes effect only if
        // made before then.
        this.mUri = uri;
        return this;
    }

    public String getDestinationPath() {
        return mDestinationPath;
    }

    /**
     * Sets the destination path for this download request which shouldn't be null or empty
     *
     * @param destinationPath
     * @return
     */
    public WMDownloadRequest setDestinationPath(String destinationPath) {
        // The task deletes any file already at this path before writing. A null path ends in a
        // failure callback through the task's general exception handler.
        this.mDestinationPath = destinationPath;
        return this;
    }

    /**
     * 获取DownloadId
     *
     * @return
     */
    public final int getDownloadId() {
        return mDownloadId;
    }

    /**
     * 设置DownloadId
     *
     * @param downloadId
     */
    /*package*/
    final void setDownloadId(int downloadId) {
        // Package-private, so only the manager in this package assigns ids.
        this.mDownloadId = downloadId;
    }

    /**
     * 标记cancel，取消后会回调专题下载失败
     */
    public void cancel() {
        mCancelled = true;
    }

    /**
     * @return 是否已取消专题下载
     */
    public boolean isCancelled() {
        return mCancelled;
    }

    /**
     * 设置downloadManager
     *
     * @param downloadManager
     */
    public void setDownloadManager(WMDownloadManager downloadManager) {
        this.mDownloadManager = downloadManager;
    }

    /**
     * 下载任务之后Task调用此方法通知Manager
     */
    public void finish() {
        // Does nothing for a request that was never added to a manager.
        if (mDownloadManager != null)
            mDownloadManager.finish(this);
    }

}
