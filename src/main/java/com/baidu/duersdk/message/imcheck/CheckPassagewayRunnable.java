/*
 * Checks a list of passageways one at a time, giving each up to TIMEOUT seconds before moving on.
 * The `run` loop polls two flags. When `mLock` is clear, `sendMessage` hands the passageway at
 * `cur` to the listener's `readyCheck` and keeps the lock. While the lock is held, the loop
 * measures time since `waitStartTime` and calls `checkNext` on timeout, which advances `cur` and
 * releases the lock. `complete` ends the loop, reports `cur` to the listener, then empties the
 * list and drops the listener; `quit` stops the loop without reporting.
 */
package com.baidu.duersdk.message.imcheck;

import gpt.ExceptionLogger;

import java.util.LinkedList;

/**
 * 管道检测任务，逐个检测通道，超时则检测下一个
 */
public final class CheckPassagewayRunnable extends Task {

    /**
     * Timeout in whole seconds, compared against truncated elapsed seconds.
     */
    private static final int TIMEOUT = 30;
    private volatile boolean isRuning = true;
    /**
     * Held while a passageway awaits its result; only `checkNext` or a skipped entry clears it.
     */
    private volatile boolean mLock = false;
    private volatile boolean mQuit;
    private LinkedList<Passageway> linkedList = new LinkedList<>();
    /**
     * Index of the passageway in progress; it may equal the list size, which makes the next step
     * complete the check.
     */
    private volatile int cur;
    /**
     * Zero disables the timeout test in `run`; `complete` resets it to zero.
     */
    private volatile long waitStartTime = 0;
    private Passageway mPassageway;
    private CheckPassagewayListener listener;

    public CheckPassagewayRunnable(LinkedList<Passageway> linkedList) {
        this.linkedList.clear();
        // Copies the caller's elements into this object's own list, so later changes to the
        // caller's list are not seen here.
        this.linkedList.addAll(linkedList);
    }

    public void sendMessage() {
        mLock = true;
        if (cur >= linkedList.size()) {
            complete(); // 结束check
        } else {
            mPassageway = linkedList.get(cur);
            if (mPassageway != null) {
                if (listener != null) {
                    listener.readyCheck(this, mPassageway);
                } else {
                    // With no listener the entry is skipped and the lock released, so the loop
                    // goes straight on to the next index.
                    ++cur;
                    mLock = false;
                }
            } else {
                ++cur;
                mLock = false;
            }
        }
    }

    public boolean isRuning() {
        return isRuning;
    }

    @Override
    public void run() {
        // Starts the timeout clock before the first passageway is handed out; `sendMessage` does
        // not reset it.
        waitImRes(); // 负责超时
        try {
            while (isRuning) {
                if (mQuit) {
                    break;
                }

                if (!mLock) { // 释放了锁，说明可以发送新的消息
                    sendMessage(); // 如果list中的消息发送全部完成，将会退出
                } else { // 检测是否超时
                    long curTime = System.currentTimeMillis();
                    if (waitStartTime > 0) {
                        // Integer division truncates, e.g. 29,900 ms gives 29 and is not yet a
                        // timeout, while 30,000 ms gives 30 and is.
                        int duration = (int) ((curTime - waitStartTime) / 1000);
                        if (duration >= TIMEOUT) { // 超时
                            synchronized (this) {
                                if (mLock) { // 回复可能已先释放了锁
                                    checkNext();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * 处理下一次发包
     */
    public synchronized void checkNext() {
        // Incrementing may make `cur` equal the size; the following `sendMessage` then calls
        // `complete`.
        if (cur >= linkedList.size()) {
            complete();
        } else {
            ++cur;
            waitStartTime = System.currentTimeMillis();
            mLock = false; // 释放锁，以进行新的发包和监测是否超时
        }
    }

    /**
     * 开始监测，若超时就发送下一包
     */
    public void waitImRes() {
        waitStartTime = System.currentTimeMillis();
    }

    public void complete() {
        isRuning = false;
        waitStartTime = 0;
        if (listener != null) {
            // Example: with 3 passageways and `cur` at 3, the listener receives 0 instead of 3.
            if (cur >= linkedList.size()) { // 已检测完全部节点，从头开始
                cur = 0;
            }
            listener.checkComplete(cur);
            linkedList.clear();
            listener = null;
        }
    }

    public Passageway getPassageway() {
        return mPassageway;
    }

    public String getType() {
        return mPassageway != null ? mPassageway.getType() : "";
    }

    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        if (mPassageway != null) {
            String prefix = "https://";
            String type = getType();
            if ("https".equals(type)) {
                prefix = "https://";
            } else if ("http".equals(type)) {
                prefix = "http://";
            }
            builder.append(prefix);
            builder.append(mPassageway.getHost());
            builder.append(mPassageway.getDetectPath());
        }

        return builder.toString();
    }

    public LinkedList<Passageway> getLinkedList() {
        return linkedList;
    }

    public void quit() {
        this.isRuning = false;
        this.mQuit = true;
    }

    public int getCur() {
        return cur;
    }

    public void setListener(CheckPassagewayListener listener) {
        this.listener = listener;
    }
}
