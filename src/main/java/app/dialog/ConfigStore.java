/*
 * Caches a ConfigModel parsed from the "config" entry of the "lk_config_info" preferences and
 * answers timing and checksum queries from it, falling back to fixed defaults when no model is
 * available. setConfig replaces both the cached model and the stored string, so later getters see
 * the change without re-reading storage. Most getters pass the current network type and operator
 * so the model can choose per-network values.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.waimai.link.model.ConfigModel;

public final class ConfigStore {
    private Context context;
    private SharedPreferences prefs;
    private ConfigModel config;

    public ConfigStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("lk_config_info", Context.MODE_PRIVATE);
    }

    /**
     * Parses lazily: while the parse result is null, the preference is read and parsed again on
     * every call. Once a model is cached, it is reused until setConfig replaces it.
     */
    private ConfigModel loadConfig() {
        if (config == null) {
            String s = prefs.getString("config", null);
            config = ConfigModel.fromJson(s);
        }

        return config;
    }

    public final int getHeartBeat() {
        ConfigModel config = loadConfig();
        return config != null ?
                config.getHeartBeat(NetworkUtils.getNetworkType(context), NetworkUtils.getNetworkOperator(context))
                : 30000;
    }

    /**
     * Memory is updated first, then persisted with apply(), which writes asynchronously. A null
     * model is stored as an empty string.
     */
    public final void setConfig(ConfigModel config) {
        this.config = config;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("config", this.config != null ? config.toString() : "");
        editor.apply();
    }

    public final int getReconnectInterval() {
        ConfigModel config = loadConfig();
        return config != null ?
                config.getReconnectInterval(NetworkUtils.getNetworkType(context), NetworkUtils.getNetworkOperator(context), 0)
                : 10000;
    }

    public final int getServerTimeout() {
        ConfigModel config = loadConfig();
        // This is the only timing lookup that ignores network type and operator.
        return config != null ? config.getServerTimeout() : 180000;
    }

    public final int getConnectTimeout() {
        ConfigModel config = loadConfig();
        return config != null ?
                config.getConnectTimeout(NetworkUtils.getNetworkType(context), NetworkUtils.getNetworkOperator(context))
                : 15000;
    }

    public final int getPingTimeout() {
        ConfigModel config = loadConfig();
        return config != null ?
                config.getPingTimeout(NetworkUtils.getNetworkType(context), NetworkUtils.getNetworkOperator(context))
                : 30000;
    }

    public final String getMd5() {
        ConfigModel config = loadConfig();
        return config != null && config.getMd5() != null ? config.getMd5() : "";
    }
}
