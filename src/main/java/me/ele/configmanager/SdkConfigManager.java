/*
 * Holds two SDK config trees, the global one and the per-app parameter one, and answers lookups by
 * SDK name. It also keeps the name-to-version registry sent with each request. Each tree is loaded
 * from ConfigCache on first use and replaced and saved by newConfig.
 */
package me.ele.configmanager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.ele.common.Debuger;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfigManager {

    private static final String TAG = "SdkConfigManager";

    private final ConfigCache cache;
    private OnlineConfig sdkConfig;
    private OnlineConfig globalSdkConfig;
    /**
     * SDK name to version, as sent in the request's sdkInfo.
     */
    private final Map<String, String> regedit = new HashMap<>();

    public SdkConfigManager(ConfigCache cache) {
        this.cache = cache;
    }

    public void register(String name, String sdkVersion) {
        regedit.put(name, sdkVersion);
    }

    public void unregister(String name) {
        regedit.remove(name);
    }

    /**
     * Synchronized with newConfig, so a lookup never sees a tree being replaced. The returned
     * config comes from OnlineConfig.getConfig(name) on the chosen tree.
     */
    public synchronized OnlineConfig configByName(String name, boolean global) {
        if (!global) {
            if (sdkConfig == null) {
                sdkConfig = fromJsonString(cache.getSdkConfig(false));
            }
            return sdkConfig.getConfig(name);
        } else {
            if (globalSdkConfig == null) {
                globalSdkConfig = fromJsonString(cache.getSdkConfig(true));
            }
            return globalSdkConfig.getConfig(name);
        }
    }

    public synchronized void newConfig(String jsonString, boolean global) {
        if (!global) {
            sdkConfig = fromJsonString(jsonString);
        } else {
            globalSdkConfig = fromJsonString(jsonString);
        }
        // The raw string is saved even when null or malformed, so the next load from the cache
        // also gives EMPTY.
        cache.saveSdkConfig(jsonString, global);
    }


    public Map<String, String> getRegedit() {
        return Collections.unmodifiableMap(regedit);
    }

    private static OnlineConfig fromJsonString(String jsonString) {
        JSONObject json = null;
        if (jsonString != null) {
            try {
                json = new JSONObject(jsonString);
            } catch (JSONException e) {
                Debuger.debug(TAG, "got malformed json", e);
            }
        }
        // Null or unparsable input gives OnlineConfig.EMPTY and never null.
        return json == null ? OnlineConfig.EMPTY : new OnlineConfig(json);
    }
}
