/*
 * A heartbeat strategy that forwards every call to one of two strategies built from TacoConfig's
 * heartbeat settings. One is a StableHeartbeatStrategy built from the foreground interval; the
 * other is a SmartHeartbeatStrategy built from the background minimum, maximum, step and ready
 * count. It starts on the stable one, and the two switch methods only swap the target, so each
 * strategy keeps its own state.
 */
package app.network;

import javax.inject.Inject;

import me.ele.sdk.taco.socket.HeartbeatConfig;
import me.ele.sdk.taco.socket.SocketDefaults;

public class SenderSwitch implements HeartbeatStrategy {
    private HeartbeatStrategy primarySender;
    private HeartbeatStrategy fallbackSender;
    private HeartbeatStrategy currentSender;

    @Inject
    public SenderSwitch(TacoConfig tacoConfig) {
        HeartbeatConfig config = tacoConfig.getHeartbeatConfig();
        primarySender = new StableHeartbeatStrategy(config.foregroundHeart);
        fallbackSender = new SmartHeartbeatStrategy(
                config.backgroundHeart.minHeart,
                config.backgroundHeart.maxHeart,
                config.backgroundHeart.heartStep,
                config.backgroundHeart.readyCount
        );
        currentSender = primarySender;
    }

    @Override
    public void onSuccess() {
        currentSender.onSuccess();
    }

    @Override
    public void onFailure() {
        currentSender.onFailure();
    }

    @Override
    public long getInterval() {
        // While the stable strategy is active and SocketDefaults.UNSET_VALUE is positive, that
        // constant replaces the stable interval.
        if (currentSender instanceof StableHeartbeatStrategy && SocketDefaults.UNSET_VALUE > 0) {
            return SocketDefaults.UNSET_VALUE;
        }

        return currentSender.getInterval();
    }

    @Override
    public void onStateChanged(int status) {
        currentSender.onStateChanged(status);
    }

    public void switchToPrimary() {
        currentSender = primarySender;
    }

    public void switchToFallback() {
        currentSender = fallbackSender;

    }
}
