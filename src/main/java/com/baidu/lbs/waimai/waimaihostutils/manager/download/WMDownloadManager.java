/*
 * Queues HTTP downloads, gives each an id and tracks it until it ends. addRequest stamps the
 * request with a fresh id and this manager, records it in a set guarded by synchronizing on the
 * set itself, and runs it as a WMDownloadTask on a fixed thread pool. The task reports through
 * CallBackDelivery, which posts each listener call to the main looper. When the task ends it calls
 * request.finish(), which comes back to finish() here and drops the request from the set.
 * Cancelling only sets a flag on the request, and the running task acts on it.
 */
package com.baidu.lbs.waimai.waimaihostutils.manager.download;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class WMDownloadManager {

    /**
     * incrementAndGet returns the new value, so the first request gets id 1, the second 2, and so
     * on across all threads.
     */
    private AtomicInteger mSequenceGenerator = new AtomicInteger();
    /**
     * WMDownloadRequest does not override equals or hashCode, so membership here is by identity.
     */
    private Set<WMDownloadRequest> mCurrentRequests = new HashSet<WMDownloadRequest>();

    private ExecutorService mExecutorPool;

    private CallBackDelivery mCallBackDelivery;

    /**
     * threadPoolSize must be positive, or newFixedThreadPool throws IllegalArgumentException. The
     * Handler is bound to the main looper, so callbacks run on the UI thread whichever thread
     * builds the manager.
     */
    public WMDownloadManager(int threadPoolSize) {
        mExecutorPool = Executors.newFixedThreadPool(threadPoolSize);
        mCallBackDelivery = new CallBackDelivery(new Handler(Looper.getMainLooper()));
    }

    public WMDownloadManager() {
        // Uses one pool thread per available processor.
        this(Runtime.getRuntime().availableProcessors());
    }

    /**
     * The id and manager are set, and the request is added to the set, before execute. Because of
     * this order, a task that ends at once still finds its manager and its entry. Adding the same
     * request twice gives it a new id and starts a second task.
     */
    public int addRequest(WMDownloadRequest downloadRequest) {
        int downloadId = getDownloadId();

        downloadRequest.setDownloadId(downloadId);
        downloadRequest.setDownloadManager(this);

        synchronized (mCurrentRequests) {
            mCurrentRequests.add(downloadRequest);
        }

        mExecutorPool.execute(new WMDownloadTask(downloadRequest, mCallBackDelivery));
        return downloadId;
    }

    private int getDownloadId() {
        return mSequenceGenerator.incrementAndGet();
    }

    /**
     * 根据downloadRequest取消下载任务
     *
     * @param downloadRequest
     * @return
     */
    public int cancel(WMDownloadRequest downloadRequest) {
        // Only sets the request's flag. The task sees it before its next read and then reports
        // failure. Returns 1 if the request is still tracked, and 0 if it has already finished or
        // was never added.
        synchronized (mCurrentRequests) {
            for (WMDownloadRequest request : mCurrentRequests) {
                if (request == downloadRequest) {
                    request.cancel();
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * 取消所有下载任务
     */
    public void cancelAll() {
        // Requests stay in the set after this call, and each leaves it when its task calls finish.
        synchronized (mCurrentRequests) {
            for (WMDownloadRequest request : mCurrentRequests) {
                request.cancel();
            }
        }
    }

    /**
     * 当download请求执行完毕后请调用通知Manger
     */
    public int finish(WMDownloadRequest downloadRequest) {
        // Returns 1 the first time a request is removed and 0 on any later call for it.
        synchronized (mCurrentRequests) {
            if (mCurrentRequests.contains(downloadRequest)) {
                mCurrentRequests.remove(downloadRequest);
                return 1;
            }
        }
        return 0;
    }

    /**
     * 当结束所有下载任务请调用
     */
    public void finishAll() {
        // Clears only the tracking. Running tasks keep going, and their later finish calls return
        // 0.
        synchronized (mCurrentRequests) {
            mCurrentRequests.clear();
        }
    }

    /**
     * Wraps the Handler in an Executor, so each callback is queued on the main thread in the order
     * it was posted.
     */
    class CallBackDelivery {

        private final Executor mCallBackExecutor;

        public CallBackDelivery(final Handler handler) {
            mCallBackExecutor = new Executor() {
                @Override
                public void execute(Runnable command) {
                    handler.post(command);
                }
            };
        }

        /**
         * 下载完成 框架内部回调方法
         *
         * @param downloadRequest 下载包
         */
        public void postDownloadComplete(final WMDownloadRequest downloadRequest) {
            mCallBackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the Runnable runs on the main thread, not when it
                    // is posted. A null listener skips the callback.
                    if (downloadRequest.getDownloadListener() != null)
                        downloadRequest.getDownloadListener().onDownloadComplete(downloadRequest);
                }
            });
        }

        /**
         * 下载失败回调 框架内部回调方法
         *
         * @param downloadRequest 下载包
         */
        public void postDownloadFailed(final WMDownloadRequest downloadRequest) {
            mCallBackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (downloadRequest.getDownloadListener() != null)
                        downloadRequest.getDownloadListener().onDownloadFailed(downloadRequest);
                }
            });
        }

        /**
         * 下载进度 框架内部回调方法
         *
         * @param downloadRequest    下载包
         * @param totalSizeOfFile
         * @param totalBytesReceived
         * @param progress
         */
        public void postProgressUpdate(final WMDownloadRequest downloadRequest, final long totalSizeOfFile,
                                       final long totalBytesReceived, final int progress) {
            mCallBackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (downloadRequest.getDownloadListener() != null)
                        downloadRequest.getDownloadListener().onProgress(downloadRequest, totalSizeOfFile, totalBytesReceived,
                                progress);
                }
            });
        }
    }

}
