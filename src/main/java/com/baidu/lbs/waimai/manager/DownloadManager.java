/*
 * enqueue stamps each request with an id and hands it to a fixed thread pool; the worker runs
 * download and then deliver. Progress and result go through the same main-thread handler in order,
 * so the result reaches the listener after every progress post for that request. Each failure
 * path, interceptor veto, non-2xx status or any exception, ends as the same false, so the listener
 * cannot tell them apart.
 */
package com.baidu.lbs.waimai.manager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fetches files over HTTP on its own threads and writes each to its request's destination path.
 * The request's interceptor runs before and after the transfer; its listener hears of progress,
 * completion and failure on the main thread.
 */
public class DownloadManager {

    private static final int TIMEOUT_MS = 30000;

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Ids start at 1 and rise per manager instance, so two managers can hand out the same id.
     */
    private final AtomicInteger idCounter = new AtomicInteger();

    /** One thread per processor. */
    public DownloadManager() {
        this(Runtime.getRuntime().availableProcessors());
    }

    public DownloadManager(int threads) {
        // A zero or negative count still gets one thread.
        executor = Executors.newFixedThreadPool(Math.max(1, threads));
    }

    /** Queues the request and returns its id. */
    public int enqueue(final DownloadRequest request) {
        // The id is set before queuing, so the returned id and the request's own id agree even if
        // a worker starts at once.
        request.setDownloadId(idCounter.incrementAndGet());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = download(request);
                deliver(request, ok);
            }
        });
        return request.getDownloadId();
    }

    private boolean download(DownloadRequest request) {
        DownloadInterceptor interceptor = request.getInterceptor();
        if (interceptor != null && interceptor.onInterceptPreDownload(request)) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            // Any status outside 200 to 299 fails the request before the file is opened.
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            // getContentLength gives -1 when the server sends no length, which progress reports as
            // percent -1.
            long total = connection.getContentLength();
            File file = new File(request.getDestinationPath());
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            // Opened with truncation, so an existing file at the destination is overwritten from
            // the start.
            OutputStream out = new FileOutputStream(file, false);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Posts one main-thread message per buffer read, each up to 8192 bytes.
                    progress(request, total, done);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached only after the stream ended without error; the interceptor's post check can
        // still mark the request failed.
        return interceptor == null || !interceptor.onInterceptPostDownload(request);
    }

    private void progress(final DownloadRequest request, final long total, final long done) {
        final DownloadListener2 listener = request.getDownloadListener();
        if (listener == null) {
            return;
        }
        // Multiplies before dividing so the percent is not cut to 0: 4096 of 16384 bytes gives
        // 409600 / 16384 = 25.
        final int percent = total > 0 ? (int) (done * 100 / total) : -1;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(request, total, done, percent);
            }
        });
    }

    /**
     * A request with no listener finishes silently; the download itself has still run.
     */
    private void deliver(final DownloadRequest request, final boolean ok) {
        final DownloadListener2 listener = request.getDownloadListener();
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onDownloadComplete(request);
                } else {
                    listener.onDownloadFailed(request);
                }
            }
        });
    }
}
