/*
 * Holds connection-health statistics for a long-lived push connection. Callers write the public
 * timestamps, counters and reason buffers directly. Each min, max and average getter derives a
 * value from the latest timestamps and folds it into private running state. Because these getters
 * change state, every call counts as a new sample, so each should be called once per event.
 */
package com.baidu.waimai.model;

public class PushStatus {
    /** 字符串初始容量 */
    private static final int STRING_CAPACITY = 8192;

    /** 服务启动的时间 */
    public long mServiceStartTime = 0;

    /** ping的时间 */
    public long mPingLastTime = 0;

    /** pong的时间 */
    public long mPongLastTime = 0;

    /** 收到新消息的时间 */
    public long mMessageLastTime = 0;

    /** 收到消息的次数 */
    public long mMessageCount = 0;

    /** 收到的消息的id */
    public StringBuilder mMessageIds = new StringBuilder(STRING_CAPACITY);

    /** 上一次open开始连接的时间 */
    public long mConnectLastTime = 0;

    /** 长连接连接的总次数 */
    public long mConnectCount = 0;

    /** 已经连接上的时间 */
    public long mOpenLastTime = 0;

    /** 连接次数 */
    public long mOpenCount = 0;

    /** 上一次已经断开的时间 */
    public long mCloseLastTime = 0;

    /** 断开次数 */
    public long mCloseCount = 0;

    /** 断开的错误信息 */
    public StringBuilder mCloseReason = new StringBuilder(STRING_CAPACITY);

    /** 连接错误时间 */
    public long mErrorLastTime = 0;

    /** 连接发生错误的次数 */
    public long mErrorCount = 0;

    /** 连接发生错误的错误信息 */
    public StringBuilder mErrorReason = new StringBuilder(STRING_CAPACITY);

    /** 长连接连接时长最小值 */
    private long mOpenDurationMin = 0;

    /** 长连接连接时长最大值 */
    private long mOpenDurationMax = 0;

    /** 长连接连接时长平均值 */
    private long mOpenDurationAverage = 0;

    /** 长连接有效期最小值 */
    private long mConnectedDurationMin = 0;

    /** 长连接有效期最大值 */
    private long mConnectedDurationMax = 0;

    /** 长连接有效期平均值 */
    private long mConnectedDurationAverage = 0;

    /** ping-pong间隔最小值 */
    private long mPingPongIntervalMin = 0;

    /** ping-pong间隔最大值 */
    private long mPingPongIntervalMax = 0;

    /** 长连接连接时长 */
    public long getOpenDuration() {
       return mOpenLastTime - mConnectLastTime; 
    }

    /** 有效的长连接连接时长 */
    private long getSafeOpenDuration() {
        long duration = getOpenDuration();
        return (duration <= 0) ? 0 : duration;
    }

    /** 长连接连接时长最小值 */
    public long getOpenDurationMin() {
        long safeDuration = getSafeOpenDuration();
        // 0表示尚未记录
        if (mOpenDurationMin == 0 || safeDuration < mOpenDurationMin) {
            mOpenDurationMin = safeDuration;
        }
        return mOpenDurationMin;
    }

    /** 长连接连接时长最大值 */
    public long getOpenDurationMax() {
        long safeDuration = getSafeOpenDuration();
        if (safeDuration > mOpenDurationMax) {
            mOpenDurationMax = safeDuration;
        }
        return mOpenDurationMax;
    }

    /** 长连接连接时长平均值 */
    public long getOpenDurationAverage() {
        // Rebuilds the previous total from the stored average and mOpenCount, using integer
        // division. With an average of 100, a count of 3 and a duration of 160, the sum is
        // 100*2+160=360 and the new average is 120. When the count is 0 the sum is discarded.
        long sum = mOpenDurationAverage * (mOpenCount - 1) + getSafeOpenDuration();
        if (mOpenCount > 0) {
            mOpenDurationAverage = sum / mOpenCount;
        }
        return mOpenDurationAverage;
    }

    /** 获取连接有效期 */
    public long getConnectedDuration() {
        long duration;
        // 获取连接有效期
        duration = mCloseLastTime - mOpenLastTime;
        if (duration >= 0) {
            return duration;
        }

        duration = mErrorLastTime - mOpenLastTime;
        if (duration >= 0) {
            return duration;
        }

        duration = System.currentTimeMillis() - mOpenLastTime;
        return duration;
    }

    /** 长连接有效期最小值 */
    public long getConnectedDurationMin() {
        long duration = getConnectedDuration();
        // 0表示尚未记录
        if (mConnectedDurationMin == 0 || duration < mConnectedDurationMin) {
            mConnectedDurationMin = duration;
        }
        return mConnectedDurationMin;
    }

    /** 长连接有效期最大值 */
    public long getConnectedDurationMax() {
        long duration = getConnectedDuration();
        if (duration > mConnectedDurationMax) {
            mConnectedDurationMax = duration;
        }
        return mConnectedDurationMax;
    }

    /** 长连接有效期平均值 */
    public long getConnectedDurationAverage() {
        long sum = mConnectedDurationAverage * (mOpenCount - 1) + getConnectedDuration();
        if (mOpenCount > 0) {
            mConnectedDurationAverage = sum / mOpenCount;
        }
        return mConnectedDurationAverage;
    }

    /** 获取 ping-pong间隔 */
    public long getPingPongInterval() {
        return mPongLastTime - mPingLastTime;
    }

    /** 获取 ping-pong间隔最小值 */
    public long getPingPongIntervalMin() {
        long interval = getPingPongInterval();
        // 0表示尚未记录
        if (interval > 0 && (mPingPongIntervalMin == 0 || interval < mPingPongIntervalMin)) {
            mPingPongIntervalMin = interval;
        }
        return mPingPongIntervalMin;
    }

    /** 获取 ping-pong间隔最大值 */
    public long getPingPongIntervalMax() {
        long interval = getPingPongInterval();
        if (interval > mPingPongIntervalMax) {
            mPingPongIntervalMax = interval;
        }
        return mPingPongIntervalMax;
    }

    public static String key() {
        // Returns the simple class name "PushStatus".
        return PushStatus.class.getSimpleName();
    }
}
