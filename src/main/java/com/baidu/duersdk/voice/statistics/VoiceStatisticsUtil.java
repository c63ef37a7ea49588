/*
 * Sends voice statistics records of types 105, 106 and 112 through StatisticsRequest. Each method
 * adds the current network type to the caller's content object and nests it under "content" in the
 * base JSON from StatisticsUtil.getBaseJsonData, with the matching "type". It then starts the
 * request with a listener that ignores the response. Any exception, including one from a null
 * content, is logged and swallowed, so callers get no signal of failure.
 */
package com.baidu.duersdk.voice.statistics;

import android.content.Context;

import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.utils.NetWorkUtil;
import com.baidu.duersdk.utils.StatisticsUtil;
import com.baidu.duersdk.voice.statistics.http.request.StatisticsRequest;
import com.baidu.robot.framework.network.http.BaseResponse;
import com.baidu.robot.framework.network.http.IResponseListener;

import gpt.ExceptionLogger;

import org.json.JSONObject;

public class VoiceStatisticsUtil {

    public static void uploadLog105(Context context, JSONObject content) {
        try {
            // This mutates the caller's object, and the network state is read from the SDK
            // singleton's context.
            content.put("network_type", NetWorkUtil.netState(DuerSDKImpl.getInstance().getmContext()));
            JSONObject json = StatisticsUtil.getBaseJsonData();
            json.put("content", content);
            json.put("type", 105);
            // The completion callback is empty, so upload success or failure is neither checked
            // nor reported.
            new StatisticsRequest(json.toString()).StartRequest(new IResponseListener() {
                @Override
                public void onRequestComplete(BaseResponse response) {
                }
            });
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    public static void uploadLog106(Context context, JSONObject content) {
        try {
            content.put("network_type", NetWorkUtil.netState(DuerSDKImpl.getInstance().getmContext()));
            JSONObject json = StatisticsUtil.getBaseJsonData();
            json.put("content", content);
            // Same steps as uploadLog105, differing only in the type code 106.
            json.put("type", 106);
            new StatisticsRequest(json.toString()).StartRequest(new IResponseListener() {
                @Override
                public void onRequestComplete(BaseResponse response) {
                }
            });
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    public static void uploadLog112(Context context, JSONObject content) {
        try {
            content.put("network_type", NetWorkUtil.netState(DuerSDKImpl.getInstance().getmContext()));
            JSONObject json = StatisticsUtil.getBaseJsonData();
            json.put("content", content);
            // Type code 112; otherwise identical to uploadLog105 and uploadLog106.
            json.put("type", 112);
            new StatisticsRequest(json.toString()).StartRequest(new IResponseListener() {
                @Override
                public void onRequestComplete(BaseResponse response) {
                }
            });
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }
}
