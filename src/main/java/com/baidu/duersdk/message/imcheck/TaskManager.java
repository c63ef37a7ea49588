/*
 * Keeps a single shared manager that owns two priority queues and the dispatcher threads built
 * over them. `addTask` feeds the check queue and `addSendTask` feeds the send queue. `start` first
 * quits any existing dispatchers and resets the singleton, then re-registers itself. It then
 * creates one `TaskDispatcher` on the check queue and one `SendMessageDispatcher` on the send
 * queue, starting each as soon as it is created. `stop` clears only the check queue, quits both
 * kinds of dispatcher, and forgets the singleton.
 */
package com.baidu.duersdk.message.imcheck;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * 管理外部各种任务的处理 传递初始化的参数，TaskDispatcher进行启动检查线程，SendMessageDispatcher进行启动发送线程
 * 整个检查过程会有两个线程动作，一个是检查线程，一个是负责网络上报的线程，通过这两个动作协作完成
 */
public class TaskManager {
    /**
     * Size of each dispatcher array, giving one thread of each kind.
     */
    private static final int DEFAULT_MAX_POOL = 1;
    /**
     * Volatile so the double-checked locking in `getInstance` sees a fully built instance.
     */
    private static volatile TaskManager mOurInstance;
    private TaskDispatcher[] mTaskDispatchers;
    private SendMessageDispatcher[] mSendMessageDispatcher;
    private PriorityBlockingQueue<Task> mQueue = new PriorityBlockingQueue<>();
    private PriorityBlockingQueue<SendMessageTask> mSendQueue = new PriorityBlockingQueue<>();

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        if (mOurInstance == null) {
            synchronized (TaskManager.class) {
                if (mOurInstance == null) {
                    mOurInstance = new TaskManager();
                }
            }
        }
        return mOurInstance;
    }

    public void stop() {
        // Pending send tasks in `mSendQueue` are kept, not cleared.
        mQueue.clear();
        stopCheckTask();
        stopSendTask();
        // After this, `getInstance` builds a fresh manager with empty queues unless `start`
        // re-registers this one.
        mOurInstance = null;
    }

    public void startCheckTask() {
        if (mTaskDispatchers == null) {
            // The array is reused across restarts; each call overwrites every slot with a new
            // dispatcher without quitting the old one, so `start` calls `stop` first.
            mTaskDispatchers = new TaskDispatcher[DEFAULT_MAX_POOL];
        }
        int length = mTaskDispatchers.length;

        for (int i = 0; i < length; i++) {
            TaskDispatcher taskDispatcher = new TaskDispatcher(mQueue);
            mTaskDispatchers[i] = taskDispatcher;
            taskDispatcher.start();
        }
    }

    public void startSendTask() {
        if (mSendMessageDispatcher == null) {
            mSendMessageDispatcher = new SendMessageDispatcher[DEFAULT_MAX_POOL];
        }
        int length = mSendMessageDispatcher.length;

        for (int i = 0; i < length; i++) {
            SendMessageDispatcher taskDispatcher = new SendMessageDispatcher(mSendQueue);
            mSendMessageDispatcher[i] = taskDispatcher;
            taskDispatcher.start();
        }
    }

    public void stopCheckTask() {
        if (mTaskDispatchers != null) {
            final int count = mTaskDispatchers.length;

            for (int i = 0; i < count; i++) {
                if (mTaskDispatchers[i] != null) {
                    mTaskDispatchers[i].quit();
                }
            }
        }
    }

    public void stopSendTask() {
        if (mSendMessageDispatcher != null) {
            final int count = mSendMessageDispatcher.length;

            for (int i = 0; i < count; i++) {
                if (mSendMessageDispatcher[i] != null) {
                    mSendMessageDispatcher[i].quit();
                }
            }
        }
    }

    public void start() {
        // Quits any previous dispatchers before new ones start; because `stop` clears the
        // singleton, the next line restores it.
        stop();
        mOurInstance = this;
        startCheckTask();
        startSendTask();
    }

    /**
     * 加入一个任务
     */
    public void addTask(Task task) {
        mQueue.add(task);
    }

    /**
     * 加入一个发送任务
     */
    public void addSendTask(SendMessageTask sendMessageTask) {
        mSendQueue.add(sendMessageTask);
    }
}
