/*
 * Keeps a chain of trace items, at most one per level when they are added through putTraceItem,
 * and serializes it to a JSON array string. Items stay in insertion order: putTraceItem removes
 * the old item of the same level and appends the new one, so replacing a level moves it to the
 * back. toDATraceParams outputs the chain only when its first item has level 1.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** model to manage traces for DA
 */
public class DATraceModel {
    private List<TraceItem> traceList = new LinkedList<>();


    public void removeTraceItemByLevel(int level) {
        // Removes only the first item with the given level, and does nothing when no item matches.
        int len = traceList.size();
        int i;
        for (i = 0; i < len; i++) {
            TraceItem item = traceList.get(i);
            if (item.getLevel() == level) {
                break;
            }
        }

        if (i < len) {
            traceList.remove(i);
        }
    }

    public void clearTraceItems() {
        traceList.clear();
    }

    public void putTraceItem(TraceItem traceItem) {
        removeTraceItemByLevel(traceItem.getLevel());
        traceList.add(traceItem);
    }

    public String toDATraceParams() {
        String daTraceParams = "";
        if (traceList != null && traceList.size() != 0) {
            // Checks only the first item, not the order of the rest. Adding levels 1, 2 and then 1
            // again leaves [2, 1], so the result is the empty string.
            if (traceList.get(0).getLevel() != 1) {
                //must begin from level 1
                return daTraceParams;
            }

            JSONArray traceJsArr = new JSONArray();
            // If building an element fails, the exception is logged and the array keeps the
            // elements added before it.
            try {
                for(TraceItem item : traceList) {
                    JSONObject jsonItem = new JSONObject();
                    jsonItem.put("level",item.getLevel());
                    jsonItem.put("position", item.getPosition());
                    jsonItem.put("content_type", item.getContentType());
                    jsonItem.put("content_id", item.getContentId());
                    traceJsArr.put(jsonItem);
                }

            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

            // Each element has the keys level, position, content_type and content_id. Null or
            // empty strings are written as "".
            daTraceParams = traceJsArr.toString();

        }
        return daTraceParams;
    }

    /**
     * Returns null when no item has the given level.
     */
    public TraceItem getTraceItemByLevel(int level) {
        TraceItem traceItem = null;
        int len = traceList.size();
        for(int i=0;i<len;i++) {
            TraceItem item = traceList.get(i);
            if (item.getLevel() == level) {
                traceItem = item;
                break;
            }
        }
        return traceItem;
    }

    public static class TraceItem {
        private int level;
        private String position;
        private String content_type;
        private String content_id;

        public TraceItem(int level, String position, String content_type, String content_id) {
            this.level = level;
            this.position = position;
            this.content_type = content_type;
            this.content_id = content_id;
        }

        public int getLevel() {
            return level;
        }

        public String getPosition() {
            // Empty or null values become "", so neither callers nor the JSON output see null.
            return TextUtils.isEmpty(position)? "" : position;
        }

        public String getContentType() {
            return TextUtils.isEmpty(content_type)? "" : content_type;
        }

        public String getContentId() {
            return TextUtils.isEmpty(content_id)? "" : content_id;
        }
    }
}
