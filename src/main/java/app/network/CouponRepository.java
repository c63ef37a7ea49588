/*
 * Holds shared exposure-tracking state: one process-wide instance with lazily created exposer
 * helpers, a single-thread executor, and static helpers for building JSON records. The
 * recordExpose methods keep one JSON record per key in a caller-owned map, filling it from the
 * item models the first time a key appears and incrementing its count on repeats. drainToJsonArray
 * then turns that map into an array and empties it. The instance and the executor live in
 * SingletonHolder, so both are created when that holder class is first used.
 */
package app.network;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import me.ele.star.waimaihostutils.model.ExposeJsonItemModel;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.PageNameManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponRepository {
    public FavExposer primaryHelper;

    public CouponExposer secondaryHelper;

    public CouponRepository() {

    }

    public static CouponRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Created on the first call and reused by later calls.
     */
    public FavExposer getPrimaryHelper() {
        if (primaryHelper == null) {
            primaryHelper = new FavExposer();
        }
        return primaryHelper;
    }

    /**
     * Created on the first call and reused by later calls.
     */
    public CouponExposer getSecondaryHelper() {
        if (secondaryHelper == null) {
            secondaryHelper = new CouponExposer();
        }
        return secondaryHelper;
    }

    public static Executor getExecutor() {
        return SingletonHolder.getExecutor();
    }

    /**
     * Returns the page name that PageNameManager recorded before the current one.
     */
    public static String getStatId() {
        return PageNameManager.getInstance().getPreviousPageName();
    }

    /**
     * Prints and swallows JSONException and returns the same object so calls can be chained; on
     * failure the key is simply left unset.
     */
    public static JSONObject putJsonValue(JSONObject json, String key, Object obj) {
        try {
            json.put(key, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns null when the key is absent, after printing the JSONException thrown by
     * JSONObject.get.
     */
    public static Object getJsonValue(JSONObject json, String key) {
        try {
            return json.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null, not an empty array, when the map is empty; otherwise copies every value in the
     * map's iteration order and clears the map, so a second call right after returns null.
     */
    public static JSONArray drainToJsonArray(HashMap<String, JSONObject> map) {
        JSONArray jsonArray = null;
        if (!map.isEmpty()) {
            jsonArray = new JSONArray();
            for (JSONObject jsonObject : map.values()) {
                jsonArray.put(jsonObject);
            }
            map.clear();
        }

        return jsonArray;
    }

    /**
     * Replaces targetMap's contents with srcMap's and leaves srcMap empty; passing the same map as
     * both arguments leaves it empty.
     */
    public static void moveMap(HashMap<String, String> targetMap, HashMap<String, String> srcMap) {
        targetMap.clear();
        targetMap.putAll(srcMap);
        srcMap.clear();
    }

    /**
     * Marks the key in info's extras, then either stores json as the key's record, filled with
     * each item's key and data, or increments the count in the existing record.
     */
    public static void recordExpose(HashMap<String, JSONObject> cachedItems,
                                    String key,
                                    ExposureInfo info,
                                    JSONObject json,
                                    ExposeJsonItemModel... items) {
        // This runs on every call, whether the key is new or repeated.
        info.getExtras().put(key, "");
        if (!cachedItems.containsKey(key)) {
            List<ExposeJsonItemModel> list = Arrays.asList(items);
            for (ExposeJsonItemModel item : list) {
                putJsonValue(json, item.getJsonKey(), item.getJsonData());
            }
            cachedItems.put(key, json);
        } else {
            // With partial exposure allowed, a repeat is counted only if the key is absent from
            // info's params; otherwise every repeat is counted. Example: count 1 becomes 2.
            if (info.isPartialAllowed()) {
                if (!info.getParams().containsKey(key)) {
                    JSONObject obj = cachedItems.get(key);
                    // The record must already hold an integer "count", put there by json or the
                    // items; a missing one yields null here, and the unboxing cast throws.
                    int count = (int) getJsonValue(obj, "count");
                    putJsonValue(obj, "count", ++count);
                }
            } else {
                JSONObject obj = cachedItems.get(key);
                int count = (int) getJsonValue(obj, "count");
                putJsonValue(obj, "count", ++count);
            }
        }
    }

    /**
     * Behaves like recordExpose, except that repeats are always checked against info's params
     * whatever isPartialAllowed returns.
     */
    public static void recordExposeOnce(HashMap<String, JSONObject> cachedItems,
                                        String key,
                                        ExposureInfo info,
                                        JSONObject json,
                                        ExposeJsonItemModel... items) {
        info.getExtras().put(key, "");
        if (!cachedItems.containsKey(key)) {
            List<ExposeJsonItemModel> list = Arrays.asList(items);
            for (ExposeJsonItemModel item : list) {
                putJsonValue(json, item.getJsonKey(), item.getJsonData());
            }
            cachedItems.put(key, json);
        } else {
            // Example: a cached key whose count is 3 and which is absent from params goes to 4; if
            // the key is in params, the count stays 3.
            if (!info.getParams().containsKey(key)) {
                JSONObject obj = cachedItems.get(key);
                int count = (int) getJsonValue(obj, "count");
                putJsonValue(obj, "count", ++count);
            }
        }
    }

    /**
     * Holds the static instance and executor, which the JVM creates once, on first initialization
     * of this class.
     */
    public static class SingletonHolder {
        public static final CouponRepository INSTANCE = new CouponRepository();
        /**
         * 单例线程池
         */
        public static final Executor executor = Executors.newSingleThreadExecutor();

        private SingletonHolder() {
        }

        public static Executor getExecutor() {
            return executor;
        }
    }
}
