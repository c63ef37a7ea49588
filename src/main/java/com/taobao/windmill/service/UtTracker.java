/*
 * Declares the analytics calls the container uses. They cover result, metric and counter reports,
 * page lifecycle, name and property updates for activities and fragments, exposure tracking and
 * Weex exposure binding, control hits and footprints.
 */
package com.taobao.windmill.service;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface UtTracker {
    void reportResult(String module, String monitorPoint, String errorCode, String errorMsg, String value);

    void reportMetrics(String module, String pageName, JSONObject dimension, JSONObject measure);

    void reportCounter(String module, String pageName, int offset, String arg);

    void skipPage(Activity activity);

    void pageDisappear(Activity activity);

    void updatePage(Fragment fragment, final Map<String, String> properties);

    void updatePageProperties(Activity activity, final Map<String, String> properties);

    void updatePageName(Activity activity, String pageName);

    /**
     * The boolean tells the caller whether exposure tracking was started.
     */
    boolean startExpoTrack(final Activity activity);

    void addFootPrint(String indexType);

    void sendControlHit(String type, Map<String, String> args);

    void setExposureTag(View anchor, String pageName, String eventId, Map<String, String> args);

    void bindWeexExposure(final Activity activity, String name);
}
