/*
 * Sends callback messages to a bridge worker and builds the map of available modules. A callback
 * is wrapped as an action CALLBACK message whose result holds the status text plus any extra data.
 * The module map starts from a bundled raw JSON resource, then takes extra modules from RuntimeEnv
 * and method names from ApiRegistry.
 */
package com.taobao.windmill.rt.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.bridge.BridgeManager;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.rt.R;
import com.taobao.windmill.service.EventLogger;

import app.network.ApiRegistry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class ModuleUtils {
    public static void sendCallback(String worker, String appId, String callbackId, Map<String, Object> data) {
        // Without an explicit status the callback reports Status.FAILED.
        sendCallback(worker, appId, callbackId, Status.FAILED, data);
    }

    public static void sendCallback(String worker, String appId, String callbackId, Status status, Map<String, Object> data) {
        Map<String, Object> message = new HashMap<>();
        message.put("action", "CALLBACK");
        message.put("callbackId", callbackId);

        Map<String, Object> result = new HashMap<>();
        result.put("status", status.getMessage());

        if (data != null) {
            // Copied after the status, so a status key in data replaces the status text.
            result.putAll(data);
        }

        message.put("result", result);

        BridgeManager.getInstance().postMessage(worker, appId, message);
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static Map<String, Object> loadAvailableModules(@NonNull Context context) {
        // 加载支持的基础模块
        Map<String, Object> modules = null;

        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.available_modules)));
            try {
                String l;
                StringBuilder sb = new StringBuilder();
                while ((l = br.readLine()) != null) {
                    sb.append(l).append('\n');
                }

                // Assigned before merging, so a runtime failure in the merges below still returns
                // this partly merged map.
                modules = JSON.parseObject(sb.toString());
                JSONObject extraModulesJO = RuntimeEnv.getExtraModules();
                if (extraModulesJO != null && !extraModulesJO.isEmpty()) {
                    // Later merges replace earlier keys, so ApiRegistry names override both the
                    // resource and the extra modules.
                    modules.putAll(extraModulesJO);
                }

                if (ApiRegistry.moduleMethodNames != null && !ApiRegistry.moduleMethodNames.isEmpty()) {
                    modules.putAll(ApiRegistry.moduleMethodNames);
                }
            } catch (Throwable t) {
                // Closes the reader on any failure before rethrowing; an IO or runtime exception
                // is then logged below, while other throwables propagate to the caller.
                br.close();
                throw t;
            }
            br.close();
        } catch (IOException | RuntimeException e) {
            EventLogger logger = ServiceLocator.get(EventLogger.class);
            if (logger != null) {
                logger.logError("CommonUtils.fetchAvailableModules", Log.getStackTraceString(e));
            }
        }

        // Null when reading or parsing fails before the map is assigned.
        return modules;
    }
}
