/*
 * Runs download tasks on a fixed thread pool and keeps one DownloadDelivery that posts listener
 * callbacks to a Handler on the main looper. enqueue gives a request a fresh id and this manager,
 * records it in the pending set, then submits a DownloadTask2 that shares the single delivery. The
 * pending set is the shared state, and every access to it is wrapped in synchronized(pending) so
 * that calls from different threads do not interleave inside it. cancel and cancelAll only flag
 * requests; remove and clear are what drop them from the set. When InstantFixClassMap.get returns
 * an IncrementalChange, a method hands its arguments to _access$dispatch and skips its own body.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadManager2 {

    /**
     * Ids start at 1: the counter begins at 0 and incrementAndGet returns the new value, so the
     * first enqueue gets 1 and the second gets 2, with no lock needed.
     */
    private int nextId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3324, 21521);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(21521, new Object[]{this}))
                    .intValue();
        } else {
            return idCounter.incrementAndGet();
        }
    }

    // 将下载回调投递到主线程执行
    public class DownloadDelivery {

        /**
         * Every callback goes through handler.post, so listeners run on the handler's thread in
         * the order they were posted; the boolean returned by post is ignored.
         */
        public final Executor mainExecutor;

        public DownloadDelivery(Handler handler) {
            InstantFixClassMap.get(3323, 21514);
            mainExecutor = new Executor() {
                {
                    InstantFixClassMap.get(3319, 21506);
                }

                @Override
                public void execute(Runnable command) {
                    IncrementalChange incrementalChange = InstantFixClassMap
                            .get(3319, 21507);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(21507, this, command);
                    } else {
                        handler.post(command);
                    }
                }
            };
        }

        /**
         * The listener is read when the Runnable runs, not when it is posted, so a listener set or
         * cleared in between decides the outcome; with no listener the callback is dropped.
         */
        public void deliverComplete(final DownloadRequest request) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3323, 21515);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(21515, this, request);
            } else {
                mainExecutor.execute(new Runnable() {
                    {
                        InstantFixClassMap.get(3320, 21508);
                    }

                    @Override
                    public void run() {
                        IncrementalChange incrementalChange = InstantFixClassMap
                                .get(3320, 21509);
                        if (incrementalChange != null) {
                            incrementalChange._access$dispatch(21509, this);
                        } else if (request.getListener() != null) {
                            request.getListener().onDownloadComplete(request);
                        }
                    }
                });
            }
        }

        /**
         * Same posting scheme as deliverComplete, ending in onDownloadFailed.
         */
        public void deliverFailed(final DownloadRequest request) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3323, 21516);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(21516, this, request);
            } else {
                mainExecutor.execute(new Runnable() {
                    {
                        InstantFixClassMap.get(3321, 21510);
                    }

                    @Override
                    public void run() {
                        IncrementalChange incrementalChange = InstantFixClassMap
                                .get(3321, 21511);
                        if (incrementalChange != null) {
                            incrementalChange._access$dispatch(21511, this);
                        } else if (request.getListener() != null) {
                            request.getListener().onDownloadFailed(request);
                        }
                    }
                });
            }
        }

        /**
         * The primitives are captured as finals for the Runnable and boxed only for the dispatch
         * path.
         */
        public void deliverProgress(final DownloadRequest request, final long downloadedBytes,
                final long totalBytes, final int progress) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3323, 21517);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(21517, this, request,
                        new Long(downloadedBytes), new Long(totalBytes), new Integer(progress));
            } else {
                mainExecutor.execute(new Runnable() {
                    {
                        InstantFixClassMap.get(3322, 21512);
                    }

                    @Override
                    public void run() {
                        IncrementalChange incrementalChange = InstantFixClassMap
                                .get(3322, 21513);
                        if (incrementalChange != null) {
                            incrementalChange._access$dispatch(21513, this);
                        } else if (request.getListener() != null) {
                            request.getListener().onProgress(request, downloadedBytes,
                                    totalBytes, progress);
                        }
                    }
                });
            }
        }
    }

    /**
     * Shared by all enqueue calls; AtomicInteger keeps ids distinct across threads.
     */
    public AtomicInteger idCounter;
    /**
     * Holds requests that were enqueued and not yet removed. DownloadRequest does not override
     * equals or hashCode, so membership and removal go by object identity.
     */
    public Set<DownloadRequest> pending;
    public ExecutorService executor;
    /**
     * One instance serves all tasks, so every callback shares the same main-looper Handler.
     */
    public DownloadDelivery delivery;

    /**
     * threads must be at least 1, or newFixedThreadPool throws IllegalArgumentException. The
     * Handler is built on the main looper no matter which thread runs this constructor.
     */
    public DownloadManager2(int threads) {
        InstantFixClassMap.get(3324, 21519);
        idCounter = new AtomicInteger();
        pending = new HashSet<>();
        executor = Executors.newFixedThreadPool(threads);
        delivery = new DownloadDelivery(new Handler(
                Looper.getMainLooper()));
    }

    public DownloadManager2() {
        // this(...) must be the first statement, so the InstantFixClassMap call comes after it; on
        // an 8-core device the pool gets 8 threads.
        this(Runtime.getRuntime()
                .availableProcessors());// 根据获得的cpu线程数，决定下载的线程池数量
        InstantFixClassMap.get(3324, 21518);
    }

    public int enqueue(DownloadRequest request) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3324, 21520);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(21520, new Object[]{this, request})).intValue();
        }
        // id and manager are set before the request is added and submitted, so the task and any
        // cancel call see a fully stamped request. Enqueuing the same object twice gives it a new
        // id, while the set keeps one entry.
        int id = nextId(); // 给请求赋予id。
        request.setId(id);
        request.setManager(this);
        synchronized (pending) {
            pending.add(request);
        }
        // Adding to pending before execute lets cancel find the request even before a pool thread
        // picks up the task.
        executor.execute(new DownloadTask2(request,
                delivery));
        return id;
    }

    public int cancel(DownloadRequest downloadReq) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3324, 21522);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(21522, new Object[]{this, downloadReq})).intValue();
        }

        // Scans by reference under the lock and returns 1 on the first match or 0 if the request
        // is absent; a match only gets its canceled flag and stays in pending.
        synchronized (pending) {
            for (DownloadRequest request : pending) {
                if (request == downloadReq) {
                    request.cancel();
                    return 1;
                }
            }
            return 0;
        }
    }

    public void cancelAll() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3324, 21523);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21523, new Object[]{this});
        } else {
            // Flags every pending request but leaves the set intact, so entries remain until
            // remove or clear.
            synchronized (pending) {
                for (DownloadRequest request : pending) {
                    request.cancel();
                }
            }
        }
    }

    public int remove(DownloadRequest request) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3324, 21524);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(21524, new Object[]{this, request})).intValue();
        }
        // Returns 1 if the request was present and is now removed, else 0; DownloadRequest.remove
        // reaches this through its manager.
        synchronized (pending) {
            if (pending.contains(request)) {
                pending.remove(request);
                return 1;
            } else {
                return 0;
            }
        }
    }

    public void clear() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3324, 21525);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21525, new Object[]{this});
        } else {
            // Empties the set without flagging anything, so each request keeps whatever canceled
            // state it already had.
            synchronized (pending) {
                pending.clear();
            }
        }
    }
}
