/*
 * Holds the connection settings for the socket: credentials, token, host, port, TLS flag and
 * sharding info. A config can be built from a "host:port" string, restored from SharedPreferences
 * as Gson JSON, or carried in an Intent as a Serializable extra. The cache and the Intent use the
 * same key. isValid is checked when reading from the cache or an Intent and before writing to an
 * Intent, but not in the constructor or saveConfigCache. equals and hashCode cover all eight
 * fields.
 */
package me.ele.sdk.taco.socket;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.network.GsonProvider;

import java.io.Serializable;

import me.ele.util.SharedPreferencesUtils;

public class TacoSocketConfig implements Serializable {

    private static final String CACHE_KEY = "taco_socket_config";
    @SerializedName("appKey")
    public String appKey;
    @SerializedName("appSecret")
    public String appSecret;
    @SerializedName("token")
    public String token;
    @SerializedName("host")
    public String host;
    /**
     * -1 marks a missing or unparsable port and makes isValid fail.
     */
    @SerializedName("port")
    public int port = -1;
    @SerializedName("isSSL")
    public boolean isSSL;

    // 分片Key, shop_id, location
    @SerializedName("shardingKey")
    public String shardingKey;
    // 分片Key值
    @SerializedName("shadingVal")
    public String shadingVal;

    /**
     * Gives Gson a no-arg constructor, so field initializers such as port = -1 still apply when a
     * key is absent from the cached JSON.
     */
    private TacoSocketConfig() {
    }

    public TacoSocketConfig(String appKey, String appSecret, String token, String hostPort, boolean isSSL, String shardingKey, String shadingVal) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.token = token;
        this.isSSL = isSSL;
        this.shardingKey = shardingKey;
        this.shadingVal = shadingVal;

        // Only a string with exactly one colon is used: "example.com:443" gives host example.com
        // and port 443. "example.com", or an address with several colons, leaves host null and
        // port -1. If the part after the colon is not a number, e.g. "example.com:abc", host is
        // set but port stays -1, so isValid still fails.
        if (!TextUtils.isEmpty(hostPort)) {
            String[] hostPortParts = hostPort.split(":");
            if (hostPortParts.length == 2) {
                host = hostPortParts[0];
                try {
                    port = Integer.valueOf(hostPortParts[1]);
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }

    public static TacoSocketConfig fromCache() {
        // A missing, empty, unparsable or invalid cached JSON string yields null; any exception
        // during parsing or validation is swallowed.
        String config = SharedPreferencesUtils.getString(CACHE_KEY, null);
        if (!TextUtils.isEmpty(config)) {
            try {
                TacoSocketConfig socketConfig = GsonProvider.gson().fromJson(config, TacoSocketConfig.class);
                if (socketConfig.isValid()) {
                    return socketConfig;
                }
            } catch (Throwable ignored) {

            }
        }
        return null;
    }

    public static TacoSocketConfig fromIntent(Intent intent) {
        // Returns null when the extra is absent or fails isValid.
        TacoSocketConfig config = (TacoSocketConfig) intent.getSerializableExtra(CACHE_KEY);
        if (config != null && config.isValid()) {
            return config;
        }
        return null;
    }

    /**
     * When the config is invalid, returns false and leaves the Intent unchanged.
     */
    public boolean putIntent(Intent intent) {
        if (isValid()) {
            intent.putExtra(CACHE_KEY, this);
            return true;
        }
        return false;
    }

    /**
     * Only -1 counts as a missing port; isSSL and the two sharding fields are not checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(appKey)
                && !TextUtils.isEmpty(appSecret)
                && !TextUtils.isEmpty(token)
                && !TextUtils.isEmpty(host)
                && port != -1;
    }

    public static void clean() {
        // Static, so it clears only the stored JSON, not any config object already in memory.
        SharedPreferencesUtils.putString(CACHE_KEY, null);
    }

    public void saveConfigCache() {
        // Saves without an isValid check, so a later fromCache may discard what was written here.
        SharedPreferencesUtils.putString(CACHE_KEY, GsonProvider.gson().toJson(this));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TacoSocketConfig config = (TacoSocketConfig) o;

        if (port != config.port) return false;
        if (isSSL != config.isSSL) return false;
        if (!appKey.equals(config.appKey)) return false;
        if (!appSecret.equals(config.appSecret)) return false;
        if (!token.equals(config.token)) return false;
        if (!host.equals(config.host)) return false;
        // The sharding fields may be null and are compared null-safely.
        if (!(shardingKey != null ? shardingKey.equals(config.shardingKey) : config.shardingKey == null))
            return false;
        return shadingVal != null ? shadingVal.equals(config.shadingVal) : config.shadingVal == null;

    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual multiplier of 31, so equal configs
        // produce equal hashes.
        int result = appKey.hashCode();
        result = 31 * result + appSecret.hashCode();
        result = 31 * result + token.hashCode();
        result = 31 * result + host.hashCode();
        result = 31 * result + port;
        result = 31 * result + (isSSL ? 1 : 0);
        result = 31 * result + (shardingKey != null ? shardingKey.hashCode() : 0);
        result = 31 * result + (shadingVal != null ? shadingVal.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TacoSocketConfig{" +
                "appKey='" + appKey + '\'' +
                ", appSecret='" + appSecret + '\'' +
                ", token='" + token + '\'' +
                ", host='" + host + '\'' +
                ", port=" + port +
                ", isSSL=" + isSSL +
                ", shardingKey='" + shardingKey + '\'' +
                ", shadingVal='" + shadingVal + '\'' +
                '}';
    }
}
