/*
 * Heartbeat scheduling contract: outcome and state reports go in, the next delay comes out.
 */
package app.network;

public interface HeartbeatStrategy {
    void onFailure();
    void onSuccess();

    void onStateChanged(int newState);

    long getInterval();
}
