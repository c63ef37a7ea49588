package app.dialog;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The executors that tasks use on Android: the main thread, and a bounded pool for background
 * work.
 */
final class AndroidExecutors {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final Executor UI_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private AndroidExecutors() {
    }

    static Executor uiThread() {
        return UI_THREAD;
    }

    /**
     * A pool of CPU count + 1 core threads, growing to twice the CPU count + 1; idle extra threads
     * end after a second.
     */
    static ExecutorService newCachedThreadPool() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CPU_COUNT + 1, CPU_COUNT * 2 + 1, 1L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
