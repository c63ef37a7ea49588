/*
 * Hooks run on the download pool thread; returning true makes the download report failure.
 */
package com.baidu.lbs.waimai.waimaihostutils.manager.download;

public interface WMDownloadInterceptorInThread {
    public boolean onInterceptPreDownload(WMDownloadRequest request);

    public boolean onInterceptPostDownload(WMDownloadRequest request);
}
