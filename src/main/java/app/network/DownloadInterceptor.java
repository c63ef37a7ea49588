/*
 * Declares two boolean-returning hooks that each receive a DownloadRequest.
 */
package app.network;

public interface DownloadInterceptor {

     boolean onInterceptPreDownload(DownloadRequest request);

     boolean onInterceptPostDownload(DownloadRequest request);
}
