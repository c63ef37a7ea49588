/*
 * Abstract DownloadCallback with empty bodies for every method, so subclasses override only the
 * notifications they need.
 */
package me.ele.patch.download;

import java.io.File;

public abstract class DownloadListenerAdapter implements DownloadCallback {
    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onSuccess(File file) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(Throwable error) {

    }
}
