/*
 * Carries one bridge API invocation: the caller's bizName serves as its call name, alongside the
 * namespace, the API name and the parsed params that processors read and fill.
 */
package com.taobao.windmill.bundle.wopc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import app.network.WopcHost;

public abstract class WopcApiCall extends WopcHost {

    private String bizName;
    public String namespace;
    public String apiName;
    public JSONObject params;

    public WopcApiCall(String bizName) {
        this.bizName = bizName;
    }

    @Override
    public String getCallName() {
        return this.bizName;
    }
    /**
     * Returns null unless both parts are non-empty; for example, namespace "a" with apiName "b"
     * gives "a.b".
     */
    public String fullApiName() {
        return !TextUtils.isEmpty(namespace) && !TextUtils.isEmpty(apiName)? namespace + "." + apiName : null;
    }
}
