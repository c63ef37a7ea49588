/*
 * Holds the process-wide exposure collectors and the static helpers they share. getInstance
 * returns the instance that StatHolder creates once, and each collector getter creates its
 * collector on first use. The helpers wrap org.json calls so that a JSONException is printed
 * instead of thrown, and drain a record cache into a JSONArray. recordExposure and
 * recordExposureUnique decide, from ExposureInfo's extras (ids seen this pass) and params (ids
 * seen last pass), whether to create a record or raise its count. The shared single thread
 * executor is where the collectors run this work.
 */
package app.network;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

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

public class RecommendStats {
    /**
     * Created on first access by the getters below; the fields can also be replaced directly.
     */
    public RecommendExposure exposure;
    public ShopCarExposure shopCarExposure;
    public CommentExposure commentExposure;

    /**
     * Private, so instances come only from StatHolder.
     */
    private RecommendStats() {
        InstantFixClassMap.get(2584, 16697);
    }

    /**
     * Lazily created singleton and the single thread executor the exposure work runs on.
     */
    public static class StatHolder {
        public static final RecommendStats instance = new RecommendStats();
        /**
         * One worker thread runs the queued tasks one at a time in the order they were submitted,
         * which keeps the collect passes and the flush from overlapping.
         */
        public static final Executor executor = Executors.newSingleThreadExecutor();

        private StatHolder() {
            InstantFixClassMap.get(2583, 16694);
        }

        public static Executor getExecutor() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(2583, 16695);
            return incrementalChange != null ? (Executor) incrementalChange._access$dispatch(16695) : executor;
        }
    }

    public static RecommendStats getInstance() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2584, 16698);
        return incrementalChange != null ? (RecommendStats) incrementalChange._access$dispatch(16698) : StatHolder.instance;
    }

    public RecommendExposure getExposure() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2584, 16699);
        if (incrementalChange != null) {
            return (RecommendExposure) incrementalChange._access$dispatch(16699, this);
        }
        // Created on first call and then reused, so all callers share one collector and its cache.
        if (exposure == null) {
            exposure = new RecommendExposure();
        }
        return exposure;
    }

    public ShopCarExposure getShopCarExposure() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2584, 16700);
        if (incrementalChange != null) {
            return (ShopCarExposure) incrementalChange._access$dispatch(16700, this);
        }
        if (shopCarExposure == null) {
            shopCarExposure = new ShopCarExposure();
        }
        return shopCarExposure;
    }

    public CommentExposure getCommentExposure() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2584, 16701);
        if (incrementalChange != null) {
            return (CommentExposure) incrementalChange._access$dispatch(16701, this);
        }
        if (commentExposure == null) {
            commentExposure = new CommentExposure();
        }
        return commentExposure;
    }

    public static Executor getExecutor() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2584, 16702);
        return incrementalChange != null ? (Executor) incrementalChange._access$dispatch(16702) : StatHolder.getExecutor();
    }

    /**
     * Uses the previous page name, not the current one, as the page id for uploaded events.
     */
    public static String getPageId() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2584, 16703);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16703) : PageNameManager.getInstance().getPreviousPageName();
    }

    /**
     * Returns the same object so calls can be chained. If put raises JSONException, it is printed
     * and the object is returned without the key.
     */
    public static JSONObject putJson(JSONObject jSONObject, String str, Object obj) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2584, 16704);
        if (incrementalChange != null) {
            return (JSONObject) incrementalChange._access$dispatch(16704, jSONObject, str, obj);
        }
        try {
            jSONObject.put(str, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Returns null when the key is absent, because org.json's get throws for a missing key and the
     * exception is caught here.
     */
    public static Object getJson(JSONObject json, String key) {
        Object result = null;
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2584, 16705);
        if (incrementalChange != null) {
            return incrementalChange._access$dispatch(16705, json, key);
        }
        try {
            result = json.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null, not an empty array, for an empty map. Otherwise it copies every record in
     * HashMap iteration order and then empties the map, so a second call right after returns null.
     */
    public static JSONArray drainCache(HashMap<String, JSONObject> map) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2584, 16706);
        if (incrementalChange != null) {
            return (JSONArray) incrementalChange._access$dispatch(16706, map);
        }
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
     * Afterwards "to" holds exactly what "from" held and "from" is empty. For example, to={a},
     * from={b,c} gives to={b,c} and from={}.
     */
    public static void copyAndClear(HashMap<String, String> to, HashMap<String, String> from) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2584, 16707);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16707, to, from);
            return;
        }
        to.clear();
        to.putAll(from);
        from.clear();
    }

    /**
     * The first time an id is seen, jSONObject is filled with the varargs fields and stored. Later
     * sightings add 1 to its "count", which must be stored as an Integer, as the callers do with
     * ("count", 1). When partial counting is allowed, an id that was in params (seen in the last
     * pass) is not counted again. Example: id 5 visible in passes 1 and 2 keeps count 1; if it is
     * absent in pass 2 and back in pass 3, the count becomes 2. Without partial counting, every
     * pass adds 1.
     */
    public static void recordExposure(HashMap<String, JSONObject> map, String str, ExposureInfo exposureInfo, JSONObject jSONObject, ExposeJsonItemModel... vargs) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2584, 16708);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16708, map, str, exposureInfo, jSONObject, vargs);
            return;
        }
        // Marks the id as seen in this pass. copyAndClear later moves these marks into params for
        // the next pass's check.
        exposureInfo.getExtras().put(str, "");
        if (!map.containsKey(str)) {
            for (ExposeJsonItemModel exposeJsonItemModel : Arrays.asList(vargs)) {
                putJson(jSONObject, exposeJsonItemModel.getJsonKey(), exposeJsonItemModel.getJsonData());
            }
            map.put(str, jSONObject);
        } else {
            if (exposureInfo.isPartialAllowed()) {
                if (!exposureInfo.getParams().containsKey(str)) {
                    JSONObject entry = map.get(str);
                    putJson(entry, "count", ((Integer) getJson(entry, "count")) + 1);
                }
            } else {
                JSONObject entry = map.get(str);
                putJson(entry, "count", ((Integer) getJson(entry, "count")) + 1);
            }
        }
    }

    /**
     * Behaves like recordExposure with partial counting always on: a repeat sighting raises the
     * count only if the id was not seen in the last pass, whatever isPartialAllowed returns.
     */
    public static void recordExposureUnique(HashMap<String, JSONObject> map, String str, ExposureInfo exposureInfo, JSONObject jSONObject, ExposeJsonItemModel... vargs) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2584, 16709);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16709, map, str, exposureInfo, jSONObject, vargs);
            return;
        }
        exposureInfo.getExtras().put(str, "");
        if (!map.containsKey(str)) {
            for (ExposeJsonItemModel exposeJsonItemModel : Arrays.asList(vargs)) {
                putJson(jSONObject, exposeJsonItemModel.getJsonKey(), exposeJsonItemModel.getJsonData());
            }
            map.put(str, jSONObject);
        } else if (!exposureInfo.getParams().containsKey(str)) {
            JSONObject entry = map.get(str);
            putJson(entry, "count", ((Integer) getJson(entry, "count")) + 1);
        }
    }
}
