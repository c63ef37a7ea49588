/*
 * Tags a View with a name through d.a and hands it a string map through c.a, or hands c.a a map
 * for a page name alone. The View overloads return early on a null view, and the page overloads
 * skip an empty name. The list overloads also pass the position to d.a and always add it to the
 * map under "position". getCommonParams and getPageCommonParams only turn null into an empty
 * HashMap, so c.a never gets null from this class.
 */
package com.baidu.lbs.waimai.waimaihostutils.ut;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.dt.common.c;
import com.alibaba.dt.common.d;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UTVisualEvent {

    public final static void setViewVisualEvent(Context context, View view, String viewName, String key, String value) {

        if (view != null) {

            d.a(view, viewName);

            // Stays null when key is empty, and getCommonParams then supplies an empty map; with
            // one entry, the LinkedHashMap behaves the same as a HashMap.
            Map<String, String> argsMap = null;
            if (!TextUtils.isEmpty(key)) {
                argsMap = new LinkedHashMap<String, String>();
                argsMap.put(key, value);
            }

            c.a(view, UTVisualEvent.getCommonParams(context, argsMap));
        }
    }

    public final static void setViewVisualEvent(View view, String viewName) {
        // view must be non-null here, because its context is read before the delegate's null
        // check.
        Context context = view.getContext();
        setViewVisualEvent(context, view, viewName, null);
    }

    public final static void setViewVisualEvent(Context context, View view, String viewName, Map<String, String> argsMap) {

        if (view != null) {

            d.a(view, viewName);

            // Null and empty maps both become null, which getCommonParams turns into an empty map.
            // A non-empty map is copied first, so changes the caller later makes to its own map do
            // not show in the map passed to c.a.
            if (argsMap == null || (argsMap != null && argsMap.size() <= 0)) {
                argsMap = null;
            } else {
                Map<String, String> tempMap = new HashMap<String, String>();
                tempMap.putAll(argsMap);
                argsMap = tempMap;
            }

            c.a(view, UTVisualEvent.getCommonParams(context, argsMap));
        }
    }

    public final static void setViewVisualListEvent(Context context, View view, String viewName, int position,
                                                    String key, String value) {

        if (view != null) {

            d.a(view, viewName, position);

            Map<String, String> argsMap = new HashMap<String, String>();
            if (!TextUtils.isEmpty(key)) {
                argsMap.put(key, value);
            }
            // Put last, so it replaces any caller entry named "position"; for example, position 3
            // is stored as the string "3".
            argsMap.put("position", "" + position);

            c.a(view, UTVisualEvent.getCommonParams(context, argsMap));
        }
    }

    public final static void setViewVisualListEvent(Context context, View view, String viewName, int position,
                                                    Map<String, String> argsMap) {

        if (view != null) {

            d.a(view, viewName, position);

            // Always a new map, so adding the position never changes the caller's map.
            Map<String, String> visualArgsMap = new HashMap<String, String>();
            if (argsMap != null && argsMap.size() > 0) {
                visualArgsMap.putAll(argsMap);
            }

            visualArgsMap.put("position", "" + position);

            c.a(view, UTVisualEvent.getCommonParams(context, visualArgsMap));
        }
    }

    private static final Map<String, String> getCommonParams(Context context, Map<String, String> params) {

        Map<String, String> commonParams = params;

        if (commonParams == null) {
            commonParams = new HashMap<String, String>();
        }

        return commonParams;
    }

    public final static void setPageVisualParam(Context context, String viewName, String key, String value) {

        if (!TextUtils.isEmpty(viewName)) {

            Map<String, String> argsMap = new HashMap<String, String>();
            if (!TextUtils.isEmpty(key)) {
                argsMap.put(key, value);
            }

            UTVisualEvent.setPageVisualParams(context, viewName, argsMap);
        }
    }

    public final static void setPageVisualParams(Context context, String viewName, Map<String, String> argsMap) {

        if (!TextUtils.isEmpty(viewName)) {
            if (argsMap == null) {
                argsMap = new HashMap<String, String>();
            }

            c.a(viewName, UTVisualEvent.getPageCommonParams(context, argsMap));
        }
    }

    private static final Map<String, String> getPageCommonParams(Context context, Map<String, String> params) {

        Map<String, String> commonParams = params;

        if (commonParams == null) {
            commonParams = new HashMap<String, String>();
        }

        return commonParams;
    }
}
