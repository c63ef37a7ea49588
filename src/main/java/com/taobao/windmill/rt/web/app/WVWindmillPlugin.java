/*
 * WindVane plugin that gives page JavaScript a two-way channel. "postMessage" stamps the sender's
 * client id onto the JSON and sends it into BridgeHub under the page's app id. "onMessage" stores
 * the callback and registers this plugin as the message receiver on a WebRenderView, so later
 * onMessage deliveries are pushed through that stored callback.
 */
package com.taobao.windmill.rt.web.app;

import android.taobao.windvane.jsbridge.e;
import android.taobao.windvane.jsbridge.h;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.analyzer.AnalyzerReporter;
import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.bridge.BridgeHub;
import com.taobao.windmill.rt.util.WMLRuntimeLogUtils;
import com.taobao.windmill.rt.web.render.WebRenderView;

import app.network.PageRenderer;

public class WVWindmillPlugin extends e implements PageRenderer.MessageListener {
    private h mOnMessageCallback;

    @Override
    public boolean execute(String action, String params, h callbackContext) {
        // Only the "postMessage" and "onMessage" actions return true; any other action returns
        // false.
        boolean result = true;
        if ("postMessage".equals(action)) {
            postMessage(params, callbackContext);
        } else if ("onMessage".equals(action)) {
            registerOnMessageCallback(params, callbackContext);
            AnalyzerReporter.INSTANCE.report(getAppId(), "channel", "RENDER_CHANNEL_INIT", LogStatus.NORMAL, null);
        } else {
            result = false;
        }
        return result;
    }

    private void registerOnMessageCallback(String params, h callbackContext) {
        // Only the latest callback is kept; a second onMessage call replaces the first.
        mOnMessageCallback = callbackContext;
        // Only a WebRenderView can route messages back here; for other views the callback is
        // stored but nothing registers this plugin as a receiver.
        if (mWebView != null && mWebView instanceof WebRenderView) {
            ((WebRenderView) mWebView).setMessageReceiver(this);
        }
        android.util.Log.d("WVWindmillPlugin", "register onMessage callback [" + getAppId() + "#" + getClientId() + "] ");
    }

    private void postMessage(String params, h callbackContext) {
        JSONObject jsonObject = JSON.parseObject(params);
        // origin is set to the sender's client id, overwriting any origin the page supplied.
        jsonObject.put("origin", getClientId());
        // When the view is not a WebRenderView, getAppId is null and the message is dropped
        // without logging.
        if (getAppId() != null) {
            WMLRuntimeLogUtils.PluginLog.log(getAppId(), "PostMessage", jsonObject.toJSONString());
            BridgeHub.getInstance().sendMessage(getAppId(), getClientId(), (Object) jsonObject);
        }
    }

    @Override
    public void onMessage(Object message) {
        // Messages are ignored until a page has called the onMessage action.
        if (mOnMessageCallback != null) {
            String msg = message.toString();

            android.util.Log.e("Token", mOnMessageCallback.b());
            mOnMessageCallback.e(msg);

            // The callback receives the full text, while reporting and logging use at most the
            // first 100 characters; for example, a 250-character message is logged as characters 0
            // to 99.
            String msg2 = msg.length() > 100 ?
                    msg.substring(0, 100) : msg;
            AnalyzerReporter.INSTANCE.report(getAppId(), "channel", "W_R", LogStatus.NORMAL, msg2);
            WMLRuntimeLogUtils.PluginLog.log(getAppId(), "OnMessage", msg2);
        }
    }

    private String getAppId() {
        // Both id getters read the inherited mWebView and return null unless it is a
        // WebRenderView.
        return mWebView != null && (mWebView instanceof WebRenderView) ?
                ((WebRenderView) mWebView).getAppId() : null;
    }

    private String getClientId() {
        return mWebView != null && (mWebView instanceof WebRenderView) ?
                ((WebRenderView) mWebView).getClientId() : null;
    }
}
