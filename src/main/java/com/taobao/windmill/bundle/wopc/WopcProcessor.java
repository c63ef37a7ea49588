/*
 * Runs a bridge API call synchronously. execute wraps the request in a WopcApiCall, hands it to
 * the subclass's validate on the AsyncTask thread pool, and blocks the calling thread on a
 * one-count latch for up to 60 seconds. The call's dispatch and sendEvent callbacks write the
 * outcome into the shared Result and release the latch, so validate has to end in one of them. The
 * Result starts as a TIME_OUT_ERROR failure, which is what the caller gets if neither callback
 * runs in time.
 */
package com.taobao.windmill.bundle.wopc;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.analyzer.AnalyzerReporter;
import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.analyzer.PageNameResolver;
import com.taobao.windmill.bridge.BridgeHandler;
import com.taobao.windmill.bundle.container.utils.LogUtils;

import app.network.WopcCall;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class WopcProcessor implements BridgeHandler {
    @Override
    public Result execute(final Context context, final String bizName, final String namespace, final String apiName, final String clientType, final String rawParams) {
        final Result result = new Result();
        result.success = false;
        Map<String, Object> errorData = new HashMap<>();
        errorData.put("code", "TIME_OUT_ERROR");
        errorData.put("message", "操作超时，请重试！");
        result.data = errorData;
        final CountDownLatch latch = new CountDownLatch(1);
        final WopcApiCall call = new WopcApiCall(bizName) {

            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public void dispatch(WopcCall which) {
                result.success = true;
                latch.countDown();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", namespace + "." + apiName);
                jsonObject.put("message", "权限阶段校验完成");
                AnalyzerReporter.reporter.logStepEvent(PageNameResolver.resolve(getContext()), "authorize", "API_AUTH", LogStatus.SUCCESS, jsonObject);
            }

            @Override
            public void sendEvent(String error, String message) {
                // Replaces the preset timeout data with the reported code and message.
                result.success = false;
                Map<String, Object> errorData = new HashMap<>();
                errorData.put("code", error);
                errorData.put("message", message);
                result.data = errorData;
                latch.countDown();
            }
        };
        call.namespace = namespace;
        call.apiName = apiName;
        // Unparseable or empty params fall back to an empty object rather than failing the call.
        if (!TextUtils.isEmpty(rawParams)) {
            try {
                call.params = JSON.parseObject(rawParams);
            } catch (Exception e) {
                call.params = new JSONObject();
            }
        } else {
            call.params = new JSONObject();
        }

        // wopc特例不过仲裁
        if("wopc".equals(namespace)) {
            call.params.put("_app_key", bizName);
            result.success = true;
            result.json = JSON.toJSONString(call.params);
            return result;
        }

        new android.os.AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... paramArrayOfParams) {
                try {
                    validate(call);
                } catch (Exception e) {
                    LogUtils.logError("[WindmillProcessor]", bizName + " onValidate error ", e);
                    synchronized (result) {
                        result.notify();
                    }
                    // wake the waiting thread instead of letting it run into the timeout
                    latch.countDown();
                }
                return null;
            }
        }.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);

        try {
            // The boolean from await is ignored, so on timeout the preset TIME_OUT_ERROR result
            // stands. An interrupt is only logged, and the current result is returned.
            latch.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogUtils.logError("[WindmillProcessor]", bizName + "js thread wait error ", e);
        }

        // The params are serialized into result.json whether the call succeeded or not.
        if (call.params != null) {
            result.json = JSON.toJSONString(call.params);
        }
        return result;
    }

    protected abstract void validate(WopcApiCall call);
}
