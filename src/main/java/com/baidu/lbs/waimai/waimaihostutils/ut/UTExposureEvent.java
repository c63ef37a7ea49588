/*
 * Attaches exposure info to an Android View through c.a().e().a: a page name, a module name and a
 * string map. The single-pair overload wraps its key and value in a new HashMap and delegates, so
 * only the map overload makes the call.
 */
package com.baidu.lbs.waimai.waimaihostutils.ut;

import android.text.TextUtils;
import android.view.View;

import com.ut.mini.c;

import java.util.HashMap;
import java.util.Map;

public class UTExposureEvent {

    public final static void setExposureInfo(View view, String pageName, String moduleName, String key, String value) {
        if (view == null || TextUtils.isEmpty(pageName) || TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(key)) {
            return;
        }

        Map<String, String> argsMap = new HashMap<String, String>();
        argsMap.put(key, value);

        UTExposureEvent.setExposureInfo(view, pageName, moduleName, argsMap);
    }

    public final static void setExposureInfo(View view, String pageName, String moduleName, Map<String, String> argsMap) {
        if (view == null || TextUtils.isEmpty(pageName) || TextUtils.isEmpty(moduleName)) {
            return;
        }

        // A null map is replaced by an empty one, so the call never receives null.
        if (argsMap == null) {
            argsMap = new HashMap<String, String>();
        }

        c.a().e().a(view, pageName, moduleName, argsMap);
    }
}
