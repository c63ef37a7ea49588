package com.baidu.lbs.waimai.waimaihostutils.manager.download;

/**
 * 下载回调接口
 *
 */
public interface WMDownloadListener {

    /**
     * 下载完成回调接口
     *
     * @param download
     */
    public void onDownloadComplete(WMDownloadRequest download);

    /**
     * 下载失败回调接口
     *
     * @param download
     */
    public void onDownloadFailed(WMDownloadRequest download);

    /**
     * 下载进度回调接口
     *
     * @param download
     * @param total
     * @param current
     * @param progress
     */
    public void onProgress(WMDownloadRequest download, long total, long current, int progress);

}
