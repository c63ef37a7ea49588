/*
 * Runs a config listener's reload on one single-thread executor, so reloads happen one at a time
 * and off the caller's thread. A reload that throws, or a task the executor rejects, sets the
 * static needRenewPool flag. The next call logs that flag and clears it, then submits to the same
 * executor.
 */
package app.network;

import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import me.ele.mt.taco.ConfigSource;

/**
 * 在单线程池中继续传递消息.
 */
public class ExecutorInterceptor implements ConfigSource {
    public static final String LOG_TAG = "ExecutorInterceptor";
    /**
     * Static, so one flag is shared by every instance; it is set on a failed or rejected reload
     * and cleared at the start of the next call.
     */
    public static boolean needRenewPool = false;
    private Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public final void setConfigListener(final ConfigListener listener) {
        if (needRenewPool) {
            TacoLog.getNamedLogger(LOG_TAG).log("need renew thread pool");
            needRenewPool = false;
        }
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        TacoLog.getNamedLogger(LOG_TAG).log("run task");
                        listener.reload();
                    } catch (Exception e) {
                        // Exceptions are caught inside the task, so a failing reload does not
                        // reach the executor's thread.
                        needRenewPool = true;
                        TacoLog.getNamedLogger(LOG_TAG).log("run task exception " + e.toString());
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            needRenewPool = true;
            TacoLog.getNamedLogger(LOG_TAG).log("RejectedExecutionExceptione " + e.toString() + " "
                    + Arrays.toString(e.getStackTrace()));

        }
    }
}
