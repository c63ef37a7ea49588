/*
 * Wraps a single status object under a caller-chosen key, producing {statusName: statusJson}. As a
 * ModelInterface, it can be passed to UploadUtil as the status argument.
 */
package com.baidu.duersdk.statusevent.model;

import gpt.ExceptionLogger;

import org.json.JSONObject;

/**
 * 自定义状态上报协议
 */
public class StatusModel implements ModelInterface {

    private String statusName = "";

    private JSONObject statusJson = new JSONObject();

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStatusJson(JSONObject statusJson) {
        this.statusJson = statusJson;
    }

    @Override
    public JSONObject getJson() {
        JSONObject jsonObjectSend = new JSONObject();
        try {
            // A null statusJson becomes an empty object. For example, name "Speaker" with
            // {"volume":5} yields {"Speaker":{"volume":5}}. If put throws, the exception is logged
            // and the object returned may be empty.
            if (statusJson == null) {
                jsonObjectSend.put(statusName, new JSONObject());
            } else {
                jsonObjectSend.put(statusName, statusJson);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return jsonObjectSend;
    }
}
