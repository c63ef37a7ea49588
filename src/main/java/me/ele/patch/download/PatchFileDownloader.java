package me.ele.patch.download;

import android.content.Context;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * Process-wide singleton that forwards every call to one DownloadManager2 built from the
 * application context.
 */
public final class PatchFileDownloader {

    private static volatile PatchFileDownloader instance;

    private DownloadManager2 delegate;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance. The context of the first call wins and later contexts are ignored.
     */
    public static PatchFileDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (PatchFileDownloader.class) {
                if (instance == null) {
                    instance = new PatchFileDownloader(context);
                }
            }
        }

        return instance;
    }

    private PatchFileDownloader(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        // 避免唯一实例，持有一个 Activity 引用，而导致内存泄漏
        Context applicationContext = context.getApplicationContext();
        delegate = new DownloadManager2(applicationContext);
    }

    public DownloadRequest.DownloadRequestBuilder createRequest(String url, OkHttpClient client) {
        return new DownloadRequest.DownloadRequestBuilder(this)
                .setUrl(url)
                .setClient(client);
    }

    public void cancelAll() {
        delegate.cancel();
    }

    public File getDownloadDir() {
        return delegate.getFile();
    }

    public String getDownloadPath() {
        return delegate.getCode();
    }

    public boolean isSupported() {
        return delegate.isRunning();
    }

    DownloadControl start(DownloadRequest request) {
        return delegate.download(request);
    }
}
