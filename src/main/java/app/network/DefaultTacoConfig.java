/*
 * Reads taco settings from ElemeConfig as JSON strings and parses them with the shared Gson.
 * Nothing is cached, so every call re-reads and re-parses the current value.
 */
package app.network;

import com.google.gson.internal.$Gson$Types;

import me.ele.config.ElemeConfig;
import me.ele.sdk.taco.socket.HeartbeatConfig;

public class DefaultTacoConfig implements TacoConfig {
  private static final String CONFIG_NAMESPACE = "me.ele.mt.taco";

  @Override
  public HeartbeatConfig getHeartbeatConfig() {
    String configJson = ElemeConfig.getString(CONFIG_NAMESPACE, "heartbeat_config", "{}");
    return GsonProvider.gson().fromJson(configJson, HeartbeatConfig.class);
  }

  @Override
  public long[] getReconnectIntervals() {
    // When the key is absent, the default "[]" yields an empty long[] rather than null.
    String configJson = ElemeConfig.getString(CONFIG_NAMESPACE, "throttle_reconnect_intervals", "[]");
    return GsonProvider.gson().fromJson(configJson, $Gson$Types.arrayOf(long.class));
  }
}
