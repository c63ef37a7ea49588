/*
 * Adapts the heartbeat delay to results. onSuccess and onFailure update the counters, the window
 * flag and the current interval. getInterval supplies the next delay and may itself grow the
 * interval, so every call made after warm-up can add one step.
 */
package app.network;

/**
 * 根据心跳成功/失败计算下次执行心跳任务延迟时间
 * <p>
 * 详细描述如下:
 * 1,当心跳连续成功达到{@link #warmupThreshold}次后,心跳间隔每次增加{@link #step},直到{@link #maxInterval}停止
 * 2,每次心跳失败,在当前计算得到的间隔基础上减少{@link #step},最小为{@link #minInterval}
 *
 */

public class SmartHeartbeatStrategy implements HeartbeatStrategy {
    private static final String TAG = "SmartStrategy";
    private long minInterval;
    private long maxInterval;
    private long step;
    /**
     * 预热次数,心跳连续成功达到该次数后,才会进行延长心跳的操作
     */
    private int warmupThreshold;
    /**
     * 连续心跳成功的次数,达到{@link #warmupThreshold}次后不再累加
     */
    private int successCount;
    /**
     * 当前正在执行的心跳间隔(s)
     */
    private long currentInterval;
    /**
     * 最后一次心跳成功的时间
     */
    private long lastHeartbeatTime;

    /**
     * 标记当前是否处于恢复状态,恢复状态定义:当前正在执行的心跳间隔大于最小间隔
     * 当心跳间隔恢复到最小间隔后,该值自动设置为false
     */
    private boolean recovering;

    /**
     * 标记距上次心跳成功的时间是否未超过当前心跳间隔,若是,下次心跳不会延长
     */
    private boolean withinWindow;

    /**
     * @param step        步长(s)
     */
    public SmartHeartbeatStrategy(long minInterval, long maxInterval, long step, int warmupCount) {
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
        this.step = step;
        this.warmupThreshold = warmupCount;
        this.currentInterval = minInterval;
    }

    @Override
    public void onFailure() {
        TacoLog.getNamedLogger(TAG).log("heartbeat failure");
        recovering = true;
        // Shrinks the interval by one step, clamped to minInterval. With min 60 and step 30, a
        // current 150 becomes 120 and stays recovering, while a current 90 becomes 60 and clears
        // the flag.
        currentInterval -= step;
        successCount = 0;
        currentInterval = Math.max(currentInterval, minInterval);
        if (currentInterval == minInterval) {
            recovering = false;
        }
    }

    @Override
    public long getInterval() {
        // After a failure successCount is 0, so minInterval is returned until warm-up is reached
        // again. Meanwhile currentInterval keeps its reduced value.
        if (successCount < warmupThreshold) {
            return minInterval;
        }

        //正在恢复心跳间隔,不增加间隔
        if (!recovering && !withinWindow) {
            // Only onFailure clears recovering, and only at the minimum, so after a failure above
            // it this line is skipped. Otherwise, with current 90, step 30 and max 300, a call
            // gives 120.
            currentInterval = Math.min(currentInterval + step, maxInterval);
        }
        return currentInterval;
    }

    @Override
    public void onSuccess() {
        TacoLog.getNamedLogger(TAG).log("heartbeat success");
        if (successCount < warmupThreshold) {
            successCount++;
        } else {
            // Converts seconds to milliseconds. Only successes after warm-up compare the gap since
            // the previous success.
            long threshold = currentInterval * 1000;
            //如果当前时间 减去上次心跳成功时间不超过阀值,表示上次承诺的心跳成功了
            withinWindow = System.currentTimeMillis() - lastHeartbeatTime <= threshold;
        }
        lastHeartbeatTime = System.currentTimeMillis();
    }

    @Override
    public void onStateChanged(int newState) {

    }
}
