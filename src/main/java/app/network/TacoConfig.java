/*
 * Supplies the heartbeat settings and reconnect intervals that TacoModule uses to build
 * SenderSwitch and BackoffSequence.
 */
package app.network;

import me.ele.sdk.taco.socket.HeartbeatConfig;

public interface TacoConfig {

  HeartbeatConfig getHeartbeatConfig();

  long[] getReconnectIntervals();
}
