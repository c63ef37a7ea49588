/*
 * Callbacks for a download's start, percentage progress, saved file, failure and cancellation.
 */
package app.network;

import java.io.File;

/**
 * 下载回调
 *
 */

public interface DownloadListener2 {

    void onCancel();

    void onProgress(int progress);

    void onSuccess(File file);

    void onError(Exception e);

    void onStart();

}
