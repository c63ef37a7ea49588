/*
 * Sends queued `TaskParams` requests one at a time through a listener, allowing each request up to
 * TIMEOUT seconds. While unlocked, `run` takes the next entry from the shared blocking queue.
 * `sendMessage` then builds a URL from it and calls `startSendMsg`, keeping `mLock` set. While
 * locked, the loop waits until 30 seconds have passed since the send, then calls `sendNext`.
 * `sendNext` unlocks if entries remain, or calls `complete(false)` otherwise. `complete` notifies
 * `endSendMsg`, clears the queue and stops the loop. The loop also exits on its own when it finds
 * the queue empty while unlocked, without notifying the listener.
 */
package com.baidu.duersdk.message.imcheck;

import android.util.Log;

import java.util.concurrent.BlockingQueue;

public class SendMessageTask extends Task {

    /**
     * Seconds allowed per request, compared against truncated elapsed seconds.
     */
    private static final int TIMEOUT = 30;
    private TaskParams params;
    private volatile boolean mIsRuning = true;
    private volatile boolean mLock = false;

    private SendMsgObject mSendObject;
    private SendMsgListener mListener;
    /**
     * Time of the last send or of `sendNext`; zero disables the timeout check.
     */
    private volatile long waiteTime = 0;
    private BlockingQueue<TaskParams> mQueue;
    /**
     * Only stored and returned within this class.
     */
    private int debugHttpImMode = 0;
    /**
     * True until the first non-null entry has been sent.
     */
    private boolean isFirst = true;
    private boolean mQuit;

    public SendMessageTask(BlockingQueue<TaskParams> queue) {
        mQueue = queue;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public int getDebugHttpImMode() {
        return debugHttpImMode;
    }

    public void setDebugHttpImMode(int debugHttpImMode) {
        this.debugHttpImMode = debugHttpImMode;
    }

    public SendMsgObject getSendObject() {
        return mSendObject;
    }

    private void sendMessage(TaskParams params) {
        Log.v("zhangsan,im", "sendMessageTask," + "sendmessage");
        mLock = true;
        // The timeout for this request is measured from here.
        waiteTime = System.currentTimeMillis();
        if (mListener != null) {
            StringBuilder builder = new StringBuilder();
            String prefix = "https://";
            String type = getType();
            if ("https".equals(type)) {
                prefix = "https://";
            } else if ("http".equals(type)) {
                prefix = "http://";
            }
            builder.append(prefix);
            builder.append(params.url);

            mListener.startSendMsg(this, builder.toString(), params.type, mSendObject);
        } else {
            // With no listener the lock is released at once, so the loop takes the next entry
            // immediately.
            mLock = false;
        }
    }

    public void setListener(SendMsgListener listener) {
        mListener = listener;
    }

    public TaskParams getParams() {
        return params;
    }

    public String getType() {
        return params != null ? params.type : "";
    }

    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            String prefix = "https://";
            String type = getType();
            if ("https".equals(type)) {
                prefix = "https://";
            } else if ("http".equals(type)) {
                prefix = "http://";
            }
            builder.append(prefix);
            builder.append(params.url);
        }
        return builder.toString();
    }

    @Override
    public void run() {
        Log.v("zhangsan,im", "sendMessageTask," + "run:" + mIsRuning + "," + mLock);
        while (mIsRuning) {
            if (mQuit) {
                break;
            }

            if (!mLock) {
                try {
                    // Checks the size before `take`, so the loop ends instead of blocking forever
                    // on an empty queue.
                    if (mQueue.size() != 0) {
                        Log.v("zhangsan,im", "mQueue:" + mQueue.size());
                        params = mQueue.take();
                        if (params == null) {
                            Log.v("zhangsan,im", "sendMessageTask,params," + "null");
                        }
                        if (params != null) {
                            Log.v("zhangsan,im", "sendMessageTask,params");
                            sendMessage(params);
                            if (isFirst) {
                                isFirst = false;
                            }
                        }
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    // Any failure, such as an interrupt during `take`, stops the task and reports
                    // an unsuccessful end once before the listener is dropped.
                    Log.v("zhangsan,im", "sendMessageTask," + "run:error");
                    mQuit = true;
                    mIsRuning = false;
                    mLock = false;
                    if (mListener != null) {
                        mListener.endSendMsg(this, false);
                    }
                    mListener = null;
                }
            } else {
                long curTime = System.currentTimeMillis();
                if (waiteTime > 0) { // 说明已经发送了
                    long duration = (curTime - waiteTime) / 1000;
                    // Example: a send at 10,000 ms polled at 40,000 ms gives 30 seconds, so the
                    // loop moves on.
                    if (duration >= TIMEOUT) { // 超时
                        Log.v("timeout,zhangsan", duration + ",type:" + params.type + ",url:" + params.url);
                        sendNext();
                    }
                }
            }
        }
    }

    /**
     * Does not take the next entry itself; it only releases the lock so `run` takes it. Returns
     * true if entries remain, false once the task has been completed.
     */
    public boolean sendNext() {
        boolean isSuccess = false;
        if (mQueue.size() == 0) {
            complete(false); // 结束检测
        } else {
            waiteTime = System.currentTimeMillis();
            mLock = false;
            isSuccess = true;
        }
        return isSuccess;
    }

    public boolean isRuning() {
        return mIsRuning;
    }

    public void setSendObject(SendMsgObject obj) {
        this.mSendObject = obj;
    }

    /**
     * The `send` flag is passed through to `endSendMsg`; clearing the queue drops every request
     * not yet taken.
     */
    public void complete(boolean send) {
        if (mListener != null) {
            mListener.endSendMsg(this, send);
        }
        mQueue.clear();
        mQuit = true;
        waiteTime = 0;
        mIsRuning = false;
        mListener = null;
    }

    /**
     * Ends the loop without notifying the listener or clearing the queue.
     */
    public void stop(){
        mIsRuning = false;
        mQuit = true;
    }

    public BlockingQueue<TaskParams> getQueue() {
        return mQueue;
    }

    /**
     * Ordering for priority queues: higher priority first, then lower sequence first.
     */
    public static class TaskParams implements Comparable<TaskParams> {
        public String url;
        public String type;

        private Integer mSequence;

        /**
         * Every instance of this class reports NORMAL, so ordering falls to the sequence number.
         */
        public Priority getPriority() {
            return Task.Priority.NORMAL;
        }

        /**
         * Must be set before two entries of equal priority are compared, or `compareTo` fails on a
         * null; e.g. sequences 3 and 5 compare as -2, so 3 goes first.
         */
        public void setSequence(Integer sequence) {
            mSequence = sequence;
        }

        @Override
        public int compareTo(TaskParams another) {
            Priority left = this.getPriority();
            Priority right = another.getPriority();

            // High-priority requests are "lesser" so they are sorted to the front.
            // Equal priorities are sorted by sequence number to provide FIFO ordering.
            return left == right ?
                    this.mSequence.intValue() - another.mSequence.intValue() :
                    right.ordinal() - left.ordinal();
        }
    }
}
