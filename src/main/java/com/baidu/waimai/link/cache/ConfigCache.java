/*
 * Caches one ConfigModel in memory and in a private SharedPreferences file, and serves tuning
 * values from it with built-in defaults. setConfigModel updates the in-memory copy and writes its
 * string form; the private loader fills the copy from preferences on first use. The heartbeat,
 * reconnect-interval, connect-timeout and ping-timeout getters pass the current mobile network
 * class and operator code to the model, while server timeout, dup time and md5 ignore the network.
 */
package com.baidu.waimai.link.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.waimai.link.model.ConfigModel;
import com.baidu.waimai.link.net.NetworkUtil;

/**
 * Config信息缓存
 */
public class ConfigCache {

    private static final String TAG = "ConfigCache";
    private Context mContext;

    private static final String KEY_CONFIG = "config";
    private static final String NAME_CONFIG_INFO = "lk_config_info";
    private SharedPreferences mPrefs;

    private ConfigModel mConfig;


    public ConfigCache(Context context) {
        mContext = context;

        // The preferences file is opened once here, so every later read and write in this instance
        // goes through the same handle.
        mPrefs = context.getSharedPreferences(NAME_CONFIG_INFO, Context.MODE_PRIVATE);
    }


    public void setConfigModel(ConfigModel config) {

        // The field is set before the write so getters see the new model at once, even though
        // apply() writes to disk in the background.
        mConfig = config;

        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(KEY_CONFIG, mConfig != null ? mConfig.toString() : "");
        editor.apply();
    }

    /**
     * Loads lazily: while mConfig is null, each call re-reads the stored string and parses it
     * again, so a parse that yields null is retried on the next call.
     */
    private ConfigModel getConfigModel() {

        if (mConfig == null) {
            mConfig = ConfigModel.fromJson(mPrefs.getString(KEY_CONFIG, null));
        }

        return mConfig;
    }

    public int getHeartBeat() {
        int hb = ConfigModel.DEF_HEART_BEAT;

        ConfigModel config = getConfigModel();
        if (config != null) {
            // The network class comes from the mobile radio type even when Wi-Fi is active, since
            // getNetworkClass here calls getMobileNetworkClass.
            hb = config.getHeartBeat(getNetworkClass(), getNetworkOperator());
        }

        return hb;
    }

    public int getReconnectInterval(int reconnectTime) {
        int ri = ConfigModel.DEF_RECONNECT_INTERVAL;

        ConfigModel config = getConfigModel();
        if (config != null) {
            ri = config.getReconnectInterval(getNetworkClass(), getNetworkOperator(), reconnectTime);
        }

        return ri;
    }

    public int getServerTimeout() {
        int st = ConfigModel.DEF_SERVER_TIMEOUT;

        ConfigModel config = getConfigModel();
        if (config != null) {
            st = config.getServerTimeout();
        }

        return st;
    }

    public long getDupTime() {
        // Unlike the other getters, the fallback here is 0 rather than a ConfigModel default.
        long dt = 0;

        ConfigModel config = getConfigModel();
        if (config != null) {
            dt = config.getDupTime();
        }

        Log.e("duptime", dt + "");

        return dt;
    }

    public int getConnnectTimeout() {
        int ct = ConfigModel.DEF_CONN_TIMEOUT;
        ConfigModel config = getConfigModel();
        if (config != null) {
            ct = config.getConnectTimeout(getNetworkClass(), getNetworkOperator());
        }
        return ct;
    }

    public int getPingTimeout() {
        int pt = ConfigModel.DEF_PING_TIMEOUT;
        ConfigModel config = getConfigModel();
        if (config != null) {
            pt = config.getPingTimeout(getNetworkClass(), getNetworkOperator());
        }
        return pt;
    }

    private int getNetworkClass() {
        return NetworkUtil.getMobileNetworkClass(mContext);
    }

    private String getNetworkOperator() {
        return NetworkUtil.getNetworkOperator(mContext);
    }

    public String getMd5() {
        // Returns "" both when no model is loaded and when the model has no md5, so callers never
        // get null.
        String md5 = "";

        ConfigModel config = getConfigModel();

        if (config != null && config.getMd5() != null) {
            md5 = config.getMd5();
        }

        return md5;
    }
}
