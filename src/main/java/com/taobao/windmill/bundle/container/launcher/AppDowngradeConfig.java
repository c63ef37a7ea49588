/*
 * Reads downgrade settings from the "group_windmill_downgrade" header group once, at construction,
 * and parses two JSON maps with fastjson: app code to redirect URL, and app id to per-app
 * overrides. needNav and needModify report whether each map came out non-empty, findDowngradeUrl
 * looks up a redirect, and modifyAppCode applies an override to a model. Any exception while
 * reading or parsing is logged and leaves both flags false, because the flags are set only after
 * both parses finish.
 */
package com.taobao.windmill.bundle.container.launcher;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.windmill.bundle.WindmillRuntime;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.RunMode;
import com.taobao.windmill.service.HeaderProvider;

import java.io.Serializable;
import java.util.Map;

/**
 * 降级配置
 */
public class AppDowngradeConfig implements Serializable {

    private boolean nav = false;
    private boolean modify = false;
    /**
     * App code to downgrade URL; stays null when the header entry is missing or empty.
     */
    private Map<String, String> mNavConfig;
    /**
     * App id to an override map, of which only the "zCacheKey" entry is read.
     */
    private Map<String, Map<String, String>> mModifyConfig;

    public AppDowngradeConfig() {
        try {
            HeaderProvider headerProvider = WindmillRuntime.getInstance().getService(HeaderProvider.class);
            Map<String, String> downgradeMap = headerProvider != null ?
                    headerProvider.getHeaders("group_windmill_downgrade") : null;
            if (downgradeMap != null && !downgradeMap.isEmpty()) {
                // 跳转降级
                String appCodeNavConfigStr = downgradeMap.get("appCodeNavConfig");
                if (!TextUtils.isEmpty(appCodeNavConfigStr)) {
                    mNavConfig = JSON.parseObject(appCodeNavConfigStr, new TypeReference<Map<String, String>>() {
                    });
                }
                // appCode的zcache降级处理
                String appCodeModifyConfigStr = downgradeMap.get("appCodeModifyConfig");
                if (!TextUtils.isEmpty(appCodeModifyConfigStr)) {
                    mModifyConfig = JSON.parseObject(appCodeModifyConfigStr, new TypeReference<Map<String, Map<String, String>>>() {
                    });
                }
                if (mNavConfig != null && !mNavConfig.isEmpty()){
                    nav = true;
                }
                if (mModifyConfig != null && !mModifyConfig.isEmpty()) {
                    modify = true;
                }
            }
        } catch (Exception e) {
            Log.e("windmill", "AppDowngradeConfig init error", e);
        }
    }

    public boolean needNav() {
        return nav;
    }

    public boolean needModify() {
        return modify;
    }

    /**
     * 查找降级url
     */
    public String findDowngradeUrl(String appCode) {
        // Null for an empty app code or an unparsed nav map; otherwise the mapped URL, or null
        // when the code has no entry.
        return !TextUtils.isEmpty(appCode) && mNavConfig != null ?
                mNavConfig.get(appCode) : null;
    }

    /**
     * modify appCode
     */
    public AppCodeModel modifyAppCode(AppCodeModel appCodeModel) {
        if (appCodeModel != null && !TextUtils.isEmpty(appCodeModel.getAppId()) && mModifyConfig != null) {
            Map<String, String> modifyConfigMap = mModifyConfig.get(appCodeModel.getAppId());
            if (modifyConfigMap != null) {
                String zCacheKey = modifyConfigMap.get("zCacheKey");
                // An override applies only when the model already has a zcache key and the config
                // supplies a non-empty one; any other case falls through to null.
                if (!TextUtils.isEmpty(appCodeModel.getZCacheKey()) && !TextUtils.isEmpty(zCacheKey)) {
                    // The literal string "null" switches the app to ONLINE mode instead of setting
                    // a key. Example: {"app1":{"zCacheKey":"null"}} with a keyed model for app1
                    // sets runMode ONLINE; {"app1":{"zCacheKey":"k2"}} replaces its key with k2.
                    if ("null".equals(zCacheKey)) {
                        //设置为线上模式
                        appCodeModel.runMode = RunMode.ONLINE;
                    } else {
                        //设置zcacheKey
                        appCodeModel.setZCacheKey(zCacheKey);
                    }
                    // The same model is returned, changed in place; a null result means no
                    // override applied.
                    return appCodeModel;
                }
            }
        }
        return null;
    }
}
