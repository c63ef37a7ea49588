package me.ele.configmanager;

import org.json.JSONObject;

/**
 * One fetched config: its values by key. EMPTY holds none, so every lookup gives the default.
 */
public class OnlineConfig {

    public static final OnlineConfig EMPTY = new OnlineConfig(new JSONObject());

    private final JSONObject json;

    public OnlineConfig(JSONObject json) {
        this.json = json;
    }

    public String getString(String key, String defValue) {
        return json.optString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return json.optInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return json.optBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return json.optLong(key, defValue);
    }

    public double getDouble(String key, double defValue) {
        return json.optDouble(key, defValue);
    }

    /**
     * The config nested under name (one SDK's part of the SDK configs), or EMPTY.
     */
    public OnlineConfig getConfig(String name) {
        JSONObject nested = json.optJSONObject(name);
        return nested == null ? EMPTY : new OnlineConfig(nested);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
