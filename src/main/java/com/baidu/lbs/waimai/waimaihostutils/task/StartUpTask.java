/*
 * Builds the startup request to START_UP_URL. It replaces the blank location fields with address
 * coordinates when they are positive, asks for the full return type and sends a fixed rnv version.
 * The caller's backMap entries are added last and override earlier keys.
 */
package com.baidu.lbs.waimai.waimaihostutils.task;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.model.StartUpModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class StartUpTask extends JSONHttpTask<StartUpModel> {

    public StartUpTask(HttpCallBack callback, Context context, HashMap<String, String> backMap) {
        super(callback, context, Constants.Net.START_UP_URL);

        addFormParams("lat", "");
        addFormParams("lng", "");
        String eLat = "";
        // Zero or negative coordinates become "", so no location is sent when HostBridge has none.
        if (!(HostBridge.getLat() <= 0)) {
            eLat = "" + HostBridge.getLat();
        }
        String eLng = "";
        if (!(HostBridge.getLng() <= 0)) {
            eLng = "" + HostBridge.getLng();
        }
        addFormParams("e_lat", eLat);
        addFormParams("e_lng", eLng);

        addFormParams("return_type", "all");
        addURLParams("rnv", "0.40.0");
        // A null value from backMap is stored as "" by addFormParams.
        if (backMap != null) {
            for (Map.Entry<String, String> entry : backMap.entrySet()) {
                addFormParams(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Adds is_texiao=1 only when isBit is true; otherwise it is the same as the three-argument
     * form.
     */
    public StartUpTask(HttpCallBack callback, Context context, HashMap<String, String> backMap, boolean isBit) {
        this(callback, context, backMap);
        if (isBit) {
            addFormParams("is_texiao", "1");
        }
    }

}
