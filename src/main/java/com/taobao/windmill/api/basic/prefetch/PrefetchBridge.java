/*
 * Exposes two JS bridge calls for prefetched data. getData turns the page url into a key of host
 * plus path, adding "#" and externalKey when one is given. It asks PrefetchManager for the data
 * under that key and passes the data or the error result to the JS callback. requestData hands a
 * url and its parameter map to PrefetchManager to start a request. Each getData outcome, including
 * an exception, is reported through commitPrefetch as a timing metric.
 */
package com.taobao.windmill.api.basic.prefetch;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weaver.prefetch.PerformanceData;
import com.taobao.weaver.prefetch.PrefetchListener;
import com.taobao.weaver.prefetch.PrefetchManager;
import com.taobao.weaver.prefetch.PrefetchResult;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.service.UtTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description
 * 预加载接口
 */
public class PrefetchBridge extends JSBridge {

    @JSBridgeMethod
    public void getData(Map<String, Object> params, final BridgeCallback callback) {
        // Starts empty so a failure before the key is built is reported with an empty url, and a
        // later one with the full key.
        String url = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            String externalKey = jsonObject.getString("externalKey");
            url = buildUrlKey(jsonObject.getString("url"));

            // Example: a url with host h, path /p and query ?a=1 plus externalKey k gives the key
            // h/p#k; the query never takes part in the key.
            if(!TextUtils.isEmpty(externalKey)){
                url = url + "#" + externalKey;
            }

            final String urlKey = url;
            PrefetchManager.getInstance().getData(urlKey, new PrefetchListener() {
                @Override
                public void onComplete(PrefetchResult data) {
                    callback.success(data.data);
                    commitPrefetch(data);
                }
                @Override
                public void onError(PrefetchResult data) {
                    callback.error(data.performanceData.getResult());
                    commitPrefetch(data);
                }
            });
        } catch (Throwable t) {
            // Builds a result by hand, marked EXCEPT, so the failure is reported the same way as a
            // normal outcome.
            callback.failed(Status.EXCEPTION);
            PrefetchResult data = new PrefetchResult();
            data.performanceData = new PerformanceData();
            data.performanceData.setUrl(url);
            data.performanceData.setResult(PerformanceData.PFResult.EXCEPT);
            commitPrefetch(data);
        }
    }

    @JSBridgeMethod
    public void requestData(Map<String, Object> params, final BridgeCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String url = jsonObject.getString("url");
            @SuppressWarnings("unchecked")
            Map<String, Object> urlParams = (Map<String, Object>) params.get("params");

            // An empty url fails at once, and a missing params map is replaced by an empty one. A
            // successful request does not invoke the callback, and any exception, such as params
            // not holding a map, reports FAILED.
            if (TextUtils.isEmpty(url)) {
                callback.failed(Status.FAILED);
            } else {
                if (urlParams == null) {
                    urlParams = new HashMap<String, Object>();
                }
                PrefetchManager.getInstance().requestData(url, urlParams);
            }
        } catch (Throwable t) {
            callback.failed(Status.FAILED);
        }
    }

    /**
     * url 去掉querystring 部分
     */
    private String buildUrlKey(String url){
        // Only host and path are kept, so urls differing in query or fragment share one key.
        Uri uri = Uri.parse(url);
        return uri.getHost() + uri.getPath();
    }

    /**
     * 打点
     */
    public static void commitPrefetch(PrefetchResult data) {
        // Status, message and handler describe the outcome, while requestTime and readTime carry
        // its timings; data.performanceData must be set. The report is skipped when no UtTracker
        // service is registered.
        JSONObject pageInfo = new JSONObject();
        JSONObject arg = new JSONObject();
        pageInfo.put("url", data.performanceData.getUrl());
        pageInfo.put("status", data.performanceData.getResult().getCode());
        pageInfo.put("message", data.performanceData.getResult().getMsg());
        pageInfo.put("handler", data.performanceData.getHandler());

        arg.put("requestTime", data.performanceData.getRequestTime());
        arg.put("readTime", data.performanceData.getReadTime());

        UtTracker instance =  ServiceLocator.getService(UtTracker.class);
        if (instance != null)
            ServiceLocator.getService(UtTracker.class).reportMetrics("Windmill", "PrefetchDataTiming", pageInfo, arg);
    }
}
