/*
 * Builds a click-trace chain with at most one entry per level when entries are added through
 * putTraceItem. It serialises the chain to a JSON array string for request parameters. Entries
 * stay in insertion order, not level order, so a level that is put again moves to the end.
 */
package me.ele.star.waimaihostutils.model;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DATraceModel {


    /**
     * Public and mutable; adds made directly here skip the one-per-level replacement.
     */
    public List<TraceItem> traceList;

    public DATraceModel() {
        traceList = new LinkedList<>();
    }

    /**
     * Removes only the first entry with that level; a level that is not present changes nothing.
     */
    public void removeTraceItemByLevel(int level) {

        int index = -1;
        int size = traceList.size();
        for (int i = 0; i < size; i++) {
            TraceItem traceItem = traceList.get(i);
            if (traceItem.getLevel() == level) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            traceList.remove(index);
        }

    }

    public void clearTraceItems() {
        traceList.clear();
    }


    /**
     * Replaces any entry at the same level and appends the new one last.
     */
    public void putTraceItem(TraceItem traceItem) {
        removeTraceItemByLevel(traceItem.getLevel());
        traceList.add(traceItem);

    }


    /**
     * 依次把tracelist放到json数组里面。
     * 如果开头的level不等于1，返回一个空字符串而不是[]
     */
    public String toDATraceParams() {

        if (null == traceList || traceList.size() == 0) {
            return "";
        }
        if (traceList.get(0).getLevel() != 1) {
            return "";
        }

        // With one entry of level 1, position "2" and type "shop", the result is
        // [{"level":1,"position":"2","content_type":"shop","content_id":""}].
        JSONArray traceArray = new JSONArray();
        try {
            for (TraceItem traceItem : traceList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("level", traceItem.getLevel());
                jsonObject.put("position", traceItem.getPosition());
                jsonObject.put("content_type", traceItem.getContentType());
                jsonObject.put("content_id", traceItem.getContentId());
                traceArray.put(jsonObject);
            }

        } catch (Exception e) {
            // If a put fails, the entries added before it are still returned.
            e.printStackTrace();
        }
        return traceArray.toString();
    }

    /**
     * Linear search that returns the first match or null.
     */
    public TraceItem getTraceItemByLevel(int level) {

        int size = traceList.size();
        for (int i = 0; i < size; i++) {
            TraceItem traceItem = traceList.get(i);
            if (traceItem.getLevel() == level) {
                return traceItem;
            }
        }

        return null;
    }


    /**
     * One step of the trace: its level, position, content type and content id.
     */
    public static class TraceItem {

        public int level;
        public String position;
        public String content_type;
        public String content_id;

        public TraceItem(int level, String position, String content_type, String content_id) {
            this.level = level;
            this.position = position;
            this.content_type = content_type;
            this.content_id = content_id;
        }

        public int getLevel() {
            return level;
        }

        /**
         * The three string getters turn null or empty into "", so the JSON never holds null.
         */
        public String getPosition() {
            return TextUtils.isEmpty(position) ? "" : position;
        }

        public String getContentType() {
            return TextUtils.isEmpty(content_type) ? "" : content_type;
        }

        public String getContentId() {
            return TextUtils.isEmpty(content_id) ? "" : content_id;
        }

    }
}
