/*
 * Immutable pair of a source URL and the local path the download is written to.
 */
package app.network;

/**
 * 下载参数
 *
 */

public class DownloadTask {

    private String url;
    private String filePath;

    /**
     * @param url      下载链接
     * @param filePath 保存路径
     */
    public DownloadTask(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }
}
