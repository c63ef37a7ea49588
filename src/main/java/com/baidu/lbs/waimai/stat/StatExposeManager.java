/*
 * Holds the screens' exposure statistics as maps from an item key to a JSON record, plus the
 * static helpers that build and merge those records. An add call stores a record for a key the
 * first time it is seen and raises that record's count on later sightings. processStatToJsonArray
 * then drains the map into a JSONArray for sending. One instance and one single-thread executor
 * are shared through the holder, and the per-screen modules are created on first request.
 */
package com.baidu.lbs.waimai.stat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import me.ele.star.waimaihostutils.model.ExposeJsonItemModel;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.PageNameManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatExposeManager {
    /**
     * Neither field is created until this nested class is first loaded, which happens on the first
     * call to getInstance or getThread; that call creates both fields.
     */
    public static class StatExposeManagerHolder {
        public static final StatExposeManager instance = new StatExposeManager();
        /**
         * Submitted tasks run one at a time in submission order on one background thread.
         */
        public static final Executor executor = Executors.newSingleThreadExecutor();

        private StatExposeManagerHolder() {
        }
    }

    public static StatExposeManager getInstance() {
        return StatExposeManagerHolder.instance;
    }

    public static Executor getThread() {
        return StatExposeManagerHolder.executor;
    }

    public static String getLastReference() {
        return PageNameManager.getInstance().getPreviousPageName();
    }

    /**
     * A JSONException is printed and swallowed, so the caller gets the same object back either
     * way.
     */
    public static JSONObject addJson(JSONObject json, String key, Object value) {
        try {
            json.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns null if the key is absent or the lookup fails, because the exception is caught and
     * printed.
     */
    public static Object getJsonItem(JSONObject json, String key) {
        Object result = null;
        try {
            result = json.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Copies every record into a new array and clears the map, so each record is returned once. An
     * empty map gives null rather than an empty array. HashMap gives no fixed order, so the array
     * order is not the insertion order.
     */
    public static JSONArray processStatToJsonArray(HashMap<String, JSONObject> map) {
        if (!map.isEmpty()) {
            JSONArray params = new JSONArray();
            for (JSONObject json : map.values()) {
                params.put(json);
            }
            map.clear();
            return params;
        } else {
            return null;
        }
    }

    /**
     * Moves dest into src. For example, src {a} and dest {b} become src {b} and dest {}.
     */
    public static void clearMap(HashMap<String, String> src, HashMap<String, String> dest) {
        src.clear();
        src.putAll(dest);
        dest.clear();
    }

    /**
     * The key is always recorded in the exposure's extras. On a first sighting, every item model's
     * key/data pair is written into json, which is then stored. On later sightings, the stored
     * count goes up by one, unless partial exposure is allowed and the key is already in the
     * exposure's params.
     */
    public static void addExposeStat(final HashMap<String, JSONObject> exposeMap, String key, ExposureInfo exposure, JSONObject json, ExposeJsonItemModel... itemModels) {
        exposure.getExtras().put(key, "");
        if (!exposeMap.containsKey(key)) {
            for (ExposeJsonItemModel item : Arrays.asList(itemModels)) {
                addJson(json, item.getJsonKey(), item.getJsonData());
            }
            exposeMap.put(key, json);
        } else {
            if (exposure.isPartialAllowed()) {
                if (!exposure.getParams().containsKey(key)) {
                    JSONObject jsonObject = exposeMap.get(key);
                    // The stored record must already hold an Integer under "count", because this
                    // cast unboxes it; a count of 3 becomes 4.
                    int count = (int) getJsonItem(jsonObject, "count");
                    addJson(jsonObject, "count", count + 1);
                }
            } else {
                JSONObject jsonObject = exposeMap.get(key);
                int count = (int) getJsonItem(jsonObject, "count");
                addJson(jsonObject, "count", count + 1);
            }
        }
    }

    /**
     * Same as addExposeStat with partial exposure always on: a repeat sighting is counted only
     * when params lacks the key.
     */
    public static void addEyeBallExposeStat(final HashMap<String, JSONObject> exposeMap, String key, ExposureInfo exposure, JSONObject json, ExposeJsonItemModel... itemModels) {
        exposure.getExtras().put(key, "");
        if (!exposeMap.containsKey(key)) {
            for (ExposeJsonItemModel item : Arrays.asList(itemModels)) {
                addJson(json, item.getJsonKey(), item.getJsonData());
            }
            exposeMap.put(key, json);
        } else {
            if (!exposure.getParams().containsKey(key)) {
                JSONObject jsonObject = exposeMap.get(key);
                int count = (int) getJsonItem(jsonObject, "count");
                addJson(jsonObject, "count", count + 1);
            }
        }
    }

    public HomeExposeModule mHomeModule;
    /**
     * The module is created on the first call and the same one is reused afterwards; the other
     * module getters work the same way.
     */
    public HomeExposeModule getHomeExposeModule() {
        if (mHomeModule == null) {
            mHomeModule = new HomeExposeModule();
        }
        return mHomeModule;
    }

    public ShopListExposeModule mShopListModule;
    public ShopListExposeModule getShopListExposeModule() {
        if (mShopListModule == null) {
            mShopListModule = new ShopListExposeModule();
        }
        return mShopListModule;
    }

    public SearchExposeModule searchExposeModule;
    public SearchExposeModule getSearchExposeModule() {
        if (searchExposeModule == null) {
            searchExposeModule = new SearchExposeModule();
        }
        return searchExposeModule;
    }
}
