/*
 * Request parameters for a bonus task call: holds an app id and a task type and exposes them as
 * the appId and taskType entries of a fresh map on each call.
 */
package com.taobao.windmill.bundle.network.request.bonus;

import app.network.RequestParams;

import java.util.HashMap;

public class BonusTaskParams extends RequestParams {
    private String appId;
    private String taskType;

    public BonusTaskParams(String appId, String taskType) {
        this.appId = appId;
        this.taskType = taskType;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("taskType", taskType);
        map.put("appId", appId);
        return map;
    }
}
