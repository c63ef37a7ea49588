/*
 * Receives the events of one download: start, percentage progress, the finished file, or an error.
 */
package me.ele.patch.download;

import java.io.File;

public interface DownloadCallback {
    void onStart();

    void onProgress(int progress);

    void onSuccess(File file);

    void onError(Throwable error);
}
