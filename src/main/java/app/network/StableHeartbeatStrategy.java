/*
 * Returns the interval given at construction for every request. It logs each success and ignores
 * failures and state changes.
 */
package app.network;

/**
 * 固定心跳间隔的心跳策略
 *
 */

public class StableHeartbeatStrategy implements HeartbeatStrategy {
    private static final String TAG = "StableStrategy";
    /**
     * 发送心跳的时间间隔
     */
    private long interval;

    public StableHeartbeatStrategy(long interval) {
        // No range check is made, so zero or negative values are returned as given.
        this.interval = interval;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public long getInterval() {
        return interval;
    }

    @Override
    public void onSuccess() {
        TacoLog.getNamedLogger(TAG).log("heartbeat success");
    }

    @Override
    public void onStateChanged(int newState) {

    }
}
