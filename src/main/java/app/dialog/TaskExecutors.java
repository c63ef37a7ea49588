package app.dialog;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Contains task-specific executors.
 */
final class TaskExecutors {
    /**
     * Built when the class loads, so the pool type is chosen once per class loader.
     */
    private static final TaskExecutors instance = new TaskExecutors();

    /**
     * An {@link java.util.concurrent.Executor} that runs tasks on the calling thread until more than
     * 15 callbacks are on the stack, then hands them to the thread pool.
     * This prevents stack overflows.
     */
    private final Executor depthLimitedExecutor;

    private final ExecutorService threadPool;

    private TaskExecutors() {
        String jvmName = System.getProperty("java.runtime.name");
        // A missing runtime name counts as not Android, so the standard cached pool is used.
        boolean isAndroid = jvmName != null && jvmName.toLowerCase(Locale.US).contains("android");
        threadPool = isAndroid ? AndroidExecutors.newCachedThreadPool() : Executors.newCachedThreadPool();
        depthLimitedExecutor = new DepthLimitedExecutor();
    }

    public static ExecutorService getExecutorService() {
        return instance.threadPool;
    }

    /**
     * An {@link java.util.concurrent.Executor} that executes tasks synchronously except for when too many callbacks end
     * up on the stack, in which case that execution gets posted to a background pool.
     */
    static Executor getSerialExecutor() {
        return instance.depthLimitedExecutor;
    }

    private static final class DepthLimitedExecutor implements Executor {
        /**
         * Per-thread counter, so nesting on one thread never limits depth on another.
         */
        private ThreadLocal<Integer> depth = new ThreadLocal<>();

        private int decrementDepth() {
            Integer depth = this.depth.get();
            if (depth == null) {
                depth = 0;
            }
            depth--;
            // Removing at zero leaves no stale value on pooled threads; a null read counts as
            // zero.
            if (depth == 0) {
                this.depth.remove();
            }
            else {
                this.depth.set(depth);
            }
            return depth;
        }

        @Override public final void execute(Runnable command) {
            Integer depth = this.depth.get();
            if (depth == null) {
                depth = 0;
            }
            depth++;
            this.depth.set(depth);
            try {
                // The 16th nested call goes to the pool, whose thread starts again at depth 1.
                if (depth <= 15) {
                    command.run();
                }
                else {
                    TaskExecutors.getExecutorService().execute(command);
                }
            }
            finally {
                // Runs even when the command throws, so the depth never drifts upward on a thread.
                decrementDepth();
            }
        }
    }
}
