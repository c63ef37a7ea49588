/*
 * Process-wide registry mapping string keys to Config instances, reached through a lazily created
 * singleton. Neither getInstance nor the HashMap is synchronized, so callers must use it from one
 * thread; addConfig with an existing key replaces the earlier Config.
 */
package me.ele.eriskconfig;

import java.util.HashMap;

public class ConfigManager {

    private static ConfigManager mConfigManager = null;

    private HashMap<String, Config> mapConfigs = new HashMap<>();

    private ConfigManager() {

    }

    public static ConfigManager getInstance() {
        if (mConfigManager == null) {
            mConfigManager = new ConfigManager();
        }
        return mConfigManager;
    }


    public void addConfig(String configkey, Config ERiskConfig) {

        mapConfigs.put(configkey, ERiskConfig);
    }

    public boolean hashConfig(String configKey) {
        return mapConfigs.containsKey(configKey);
    }

    public Config getConfig(String configkey) {
        // Returns null for an unknown key; hashConfig tells that case apart from a key mapped to
        // null.
        return mapConfigs.get(configkey);
    }

    public boolean isEmpty() {
        return mapConfigs.isEmpty();
    }

}
