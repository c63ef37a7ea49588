/*
 * Collects exposure statistics in caller-owned maps keyed by a unique content key, counting repeat
 * exposures and later draining them as JSON arrays. trackExpose and trackExposeUnique store the
 * fixed items the first time a key is seen and otherwise bump a count field. The ExposureInfo
 * params decide whether a repeat counts. drainJsonObjects and transferMap then move the collected
 * data out and empty the source. A shared single-thread executor and a lazily created
 * ExposureTracker cache are reached through the singleton holder.
 */
package app.network;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import me.ele.star.waimaihostutils.model.ExposeJsonItemModel;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.PageNameManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 曝光收集器。注意：此类非线程安全的，如需在多线程并发调用此类的
 * 方法的话，调用者必须保证此类方法调用的线程安全。
 *
 */
public class ExposeTracker {

    public ExposeTracker() {
    }


    /**
     * 获取单例实例。
     *
     * @return 单例对象
     */
    public static ExposeTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * INSTANCE and EXECUTOR are both created when the holder class is first used, through either
     * getInstance or getExecutor.
     */
    public static class InstanceHolder {
        public static final ExposeTracker INSTANCE = new ExposeTracker();
        /**
         * Tasks submitted here run one at a time, in the order they were submitted.
         */
        public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

        private InstanceHolder() {
        }

        public static Executor getExecutor() {
            return EXECUTOR;
        }
    }

    public ExposureTracker cache;

    public ExposureTracker getCache() {
        // Created on the first call and reused afterwards.
        if (cache == null) {
            cache = new ExposureTracker();

        }
        return cache;

    }

    public static Executor getExecutor() {
        return InstanceHolder.getExecutor();

    }




    /**
     * 获取前一页面名称
     */
    public static String getPageName() {
        return PageNameManager.getInstance().getPreviousPageName();
    }


    /**
     * 往JSONObject中写入键值
     */
    public static JSONObject putJson(JSONObject jsonObject, String key, Object value) {
        // A JSONException is printed and swallowed, and the same object is returned either way, so
        // calls can be chained.
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * JSON对象取值,如果key不存在返回null
     */
    public static Object getJson(JSONObject jsonObject, String key) {
        try {
            return jsonObject.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 取出集合内的所有JSON对象，元素会被清空。集合为空时返回null。
     */
    public static JSONArray drainJsonObjects(HashMap<String, JSONObject> objectHashMap) {
        JSONArray jsonArray = null;

        if (!objectHashMap.isEmpty()) {
            jsonArray = new JSONArray();
            // Iteration follows HashMap order, so the array order is not the insertion order.
            Collection<JSONObject> jsonObjects = objectHashMap.values();
            for (JSONObject jsonObject : jsonObjects) {
                jsonArray.put(jsonObject);
            }

            // The map is cleared only after copying, so the returned array still holds the
            // objects.
            objectHashMap.clear();

        }

        return jsonArray;
    }


    /**
     * 将源集合内容传输到新的集合中，源集合内容会被清空。
     */
    public static void transferMap(HashMap<String, String> newMap, HashMap<String, String> oldMap) {
        // newMap is cleared first so it ends up an exact copy of oldMap; passing the same map as
        // both arguments leaves it empty.
        newMap.clear();
        newMap.putAll(oldMap);
        oldMap.clear();
    }

    /**
     * 记录一次曝光：第一次曝光时写入固定项，否则累加count
     *
     * @param jsonObjects  曝光数据容器
     * @param key          曝光内容唯一标识
     * @param exposureInfo 曝光内容结构体实例
     * @param jsonObject   曝光内容外部实例
     * @param objects      曝光内容固定项数组
     */
    public static void trackExpose(HashMap<String, JSONObject> jsonObjects, String key,
                                   ExposureInfo exposureInfo, JSONObject jsonObject, ExposeJsonItemModel... objects) {
        // The key is recorded in the extras map on every call, whether or not this is its first
        // sighting.
        exposureInfo.getExtras().put(key, "");
        //第一次曝光

        if (!jsonObjects.containsKey(key)) {
            for (ExposeJsonItemModel jsonItem : Arrays.asList(objects)) {
                putJson(jsonObject, jsonItem.getJsonKey(), jsonItem.getJsonData());
            }

            jsonObjects.put(key, jsonObject);

        } else {
            // With partial updates allowed, a repeat counts only when the key is absent from
            // params; otherwise every repeat adds one. For example, count 1 with the key not in
            // params becomes count 2.
            if (exposureInfo.isPartialAllowed()) {//允许部分更新

                if (!exposureInfo.getParams().containsKey(key)) {
                    JSONObject temp = jsonObjects.get(key);
                    // Assumes count was stored as an Integer when the key was first exposed.
                    putJson(temp, "count", (Integer) getJson(temp, "count") + 1);
                }

            } else {

                //非第一次曝光，累积加一
                JSONObject temp = jsonObjects.get(key);
                putJson(temp, "count", (Integer) getJson(temp, "count") + 1);


            }

        }
    }

    /**
     * 对曝光内容进行去重，将去重后的曝光数据保存在jsonObjects集合内
     */

    public static void trackExposeUnique(HashMap<String, JSONObject> jsonObjects, String key,
                                         ExposureInfo exposureInfo, JSONObject jsonObject, ExposeJsonItemModel... objects) {

        // Unlike trackExpose, a repeat here always checks params whatever isPartialAllowed says,
        // so a key present in params stops adding to its count.
        exposureInfo.getExtras().put(key, "");

        if (!jsonObjects.containsKey(key)) {
            //第一次曝光
            for (ExposeJsonItemModel jsonItem : Arrays.asList(objects)) {
                putJson(jsonObject, jsonItem.getJsonKey(), jsonItem.getJsonData());
            }

            jsonObjects.put(key, jsonObject);

        } else {

            if (!exposureInfo.getParams().containsKey(key)) {
                //非第一次曝光，累积加一
                JSONObject temp = jsonObjects.get(key);
                putJson(temp, "count", (Integer) getJson(temp, "count") + 1);
            }
        }

    }


}
