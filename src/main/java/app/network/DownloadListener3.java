/*
 * Completion, failure and progress callbacks for a request, which DownloadDelivery invokes through
 * its Handler.
 */
package app.network;

public interface DownloadListener3 {

     void onDownloadComplete(DownloadRequest request);

     void onDownloadFailed(DownloadRequest request);

     void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int progress);
}
