/*
 * Keeps tasks stored in a SharedPreferences file and runs them on a background executor, so
 * unfinished work runs again after a restart. The constructor schedules a load that decodes each
 * stored entry through DefaultTaskCodec, deletes entries it cannot decode and reruns those not
 * marked finished, then opens a latch. enqueue waits on that latch, stores the task, cancels
 * active tasks whose type is in its cancel set, and runs it. A task ends itself through
 * cancelTask, which either rewrites its entry with the finished flag or deletes it.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import me.ele.common.BaseValueProvider;
import me.ele.mt.taco.internal.Interactor;
import me.ele.util.SharedPreferencesUtils;

public class TaskQueue {

    private final SharedPreferences prefs;
    private final TaskCodec codec;
    private final Collection<Task> activeTasks = new HashSet<>();
    /**
     * Opened once the load has run; enqueue waits on it so cancelByTypes already sees the loaded
     * tasks in activeTasks.
     */
    private final CountDownLatch loadLatch = new CountDownLatch(1);

    /**
     * Receives both the initial load and every task run.
     */
    private Executor executor = BaseValueProvider.compute();

    public TaskQueue(Context ctx, TaskCodec codec) {
        this.prefs = SharedPreferencesUtils.provideUnified(ctx, "taco_task_queue", Context.MODE_PRIVATE);
        // The caller's codec is wrapped so each stored value carries a trailing finished flag.
        this.codec = new DefaultTaskCodec(codec);

        // lazy load sharedPreferences file
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = prefs.edit();
                for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                    // Stored values are passed as strings; a null value or one the codec rejects
                    // takes the null branch.
                    Task task = TaskQueue.this.codec.decode(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
                    // Undecodable entries are deleted in the single batched apply after the loop.
                    if (task == null) {
                        editor.remove(entry.getKey());
                    } else {
                        task.attach(TaskQueue.this);
                        synchronized (activeTasks) {
                            activeTasks.add(task);
                        }
                        // Finished tasks stay in activeTasks, so a later cancel by type still
                        // removes their entries, but they are not rerun.
                        if (!task.finished) {
                            runAsync(task);
                        }
                    }
                }
                editor.apply();
                // Releases every enqueue waiting in awaitAndEnqueue once all loaded tasks are in
                // activeTasks.
                loadLatch.countDown();
            }
        });
    }

    private void runAsync(final Task task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
    }

    /**
     * Attaches the task, then blocks the caller until the initial load is done; a null task throws
     * NullPointerException.
     */
    public Task enqueue(Task task) {
        if (task == null) {
            throw new NullPointerException();
        }
        task.attach(this);
        awaitAndEnqueue(task);
        return task;
    }

    private void awaitAndEnqueue(Task task) {
        // After an interrupt the wait starts again, so this only goes on once loading is done.
        while (true) {
            try {
                loadLatch.await();
                break;
            } catch (InterruptedException e) {
                // do nothing, and try again now
            }
        }
        // A key already in the file is skipped unless the task is enforced: enqueueing two tasks
        // with key "k" runs only the first, while an enforced second one overwrites the entry and
        // runs too.
        if (task.isEnforced() || !prefs.contains(task.getKey())) {
            persist(task);
            // Runs after persist and before the add below, so a task whose own type is in its
            // cancel set does not cancel itself.
            cancelByTypes(task.getCancelTypes());
            synchronized (activeTasks) {
                activeTasks.add(task);
            }
            runAsync(task);
        }
    }

    /**
     * Non-persistent tasks are never written, so the contains check in awaitAndEnqueue never
     * blocks their repeats.
     */
    void persist(Task task) {
        if (task.isPersistent()) {
            prefs.edit().putString(task.getKey(), codec.encode(task)).apply();
        }
    }

    /**
     * Tasks are collected first and removed afterwards, because removing from the HashSet while
     * iterating it throws ConcurrentModificationException.
     */
    private void cancelByTypes(Set<Integer> cancelTypes) {
        List<Task> willBeRemoved = new ArrayList<>();
        synchronized (activeTasks) {
            for (Task task : activeTasks) {
                if (cancelTypes.contains(task.getType())) {
                    willBeRemoved.add(task);
                    task.cancel();
                }
            }
        }
        removeTasks(willBeRemoved);
    }

    /**
     * Drops each task from memory and from the file, with one apply for the whole batch.
     */
    private void removeTasks(List<Task> tasks) {
        SharedPreferences.Editor editor = prefs.edit();
        synchronized (activeTasks) {
            for (Task task : tasks) {
                activeTasks.remove(task);
                editor.remove(task.getKey());
            }
        }
        editor.apply();
    }

    public interface TaskCodec {
        String encode(Task task);

        Task decode(String key, String value);
    }

    /**
     * 任务，首次调度时持久化；
     * 初始化时读取持久化的数据，判断是否需要重新运行
     */
    public static abstract class Task implements Runnable, Interactor.Call {
        private TaskQueue queue;
        private int type;
        private String key;
        private Map<String, String> extras;
        /**
         * Volatile because tasks run on the executor while cancel and the codec read and write
         * these flags from other threads.
         */
        private volatile boolean finished = false;
        private volatile boolean cancelled = false;
        private boolean enforced = false;
        /**
         * True by default, so a task is written to the file unless the caller turns this off.
         */
        private boolean persistent = true;

        public Task(int type, String key, Map<String, String> extras) {
            this.type = type;
            this.key = key;
            // A null map becomes an empty map, so getExtras never returns null.
            this.extras = extras == null ? Collections.<String, String>emptyMap() : extras;
        }

        public Map<String, String> getExtras() {
            return extras;
        }

        public void setEnforced(boolean enforced) {
            this.enforced = enforced;
        }

        public void setPersistent(boolean persistent) {
            this.persistent = persistent;
        }

        public boolean isPersistent() {
            return this.persistent;
        }

        public boolean isEnforced() {
            return enforced;
        }

        public int getType() {
            return type;
        }

        public String getKey() {
            return key;
        }

        @Override
        public abstract void run();

        public abstract Set<Integer> getCancelTypes();

        @Override
        public final synchronized void cancel() {
            if (!this.cancelled) {
                this.cancelled = true;
                if (!this.finished) {
                    onCancel();
                }
            }
        }

        /**
         * Subclass hook, empty by default.
         */
        protected void onCancel() {

        }

        /**
         * With updateStore the entry is rewritten with flag 1 (for a persistent task), so the next
         * load keeps it without rerunning; otherwise the task leaves memory and the file. Nothing
         * happens once the task is cancelled or finished.
         */
        public final void cancelTask(boolean updateStore) {
            // attach sets queue during enqueue or the initial load.
            if (this.queue == null) {
                throw new IllegalStateException("need enqueue first");
            }
            if (!this.cancelled && !this.finished) {
                this.finished = true;
                if (updateStore) {
                    this.queue.persist(this);
                } else {
                    queue.removeTasks(Collections.singletonList(this));
                }
            }
        }

        void attach(TaskQueue queue) {
            this.queue = queue;
        }

        @Override
        public String toString() {
            return "Task{" +
                    "type=" + type +
                    ", key='" + key + '\'' +
                    ", finish=" + finished +
                    ", cancel=" + cancelled +
                    ", enforce=" + enforced +
                    ", persistent=" + persistent +
                    ", queue=" + queue +
                    '}';
        }

    }

    static class DefaultTaskCodec implements TaskCodec {
        private TaskCodec delegate;

        public DefaultTaskCodec(TaskCodec delegate) {
            this.delegate = delegate;
        }

        @Override
        public String encode(Task task) {
            // Delegate output "abc" for an unfinished task is stored as "abc,0".
            return delegate.encode(task) + "," + (task.finished ? '1' : '0');
        }

        @Override
        public Task decode(String key, String value) {
            if (value == null) {
                return null;
            }
            int i = value.lastIndexOf(',');
            // The last comma must be the second-to-last character: for "abc,1" i is 3 and the
            // length is 5, so it passes, while "abc,10" gives i 3 against 4 and is rejected.
            if (i != value.length() - 2) {
                return null;
            }
            // The delegate sees only the text before the flag.
            Task result = delegate.decode(key, value.substring(0, i));
            if (result == null) {
                return null;
            }
            char finish = value.charAt(value.length() - 1);
            // Any other flag character rejects the entry, and the load then deletes it.
            if (finish == '0' || finish == '1') {
                result.finished = finish == '1';
            } else {
                return null;
            }
            return result;
        }
    }
}
