package vendor;

/** Stand-in for the Taobao downloader SDK: hears how a download request goes. */
public interface DownloadListener {

    interface NetworkLimitCallback {
        void hasChangeParam(boolean changed);
    }

    void onDownloadProgress(int progress);

    void onDownloadError(String url, int errorCode, String msg);

    void onDownloadStateChange(String url, boolean isDownloading);

    void onDownloadFinish(String url, String filePath);

    void onFinish(boolean allSucceeded);

    void onNetworkLimit(int type, NetworkLimitInfo info, NetworkLimitCallback callback);
}
