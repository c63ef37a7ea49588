/*
 * Exposes two JS bridge methods for a popup hosted in TransparentWMLActivity. closePop answers the
 * callback first, then posts notifyAppId("") on the ContextProvider handler, which ends
 * forwarding, finishes the popup and hands the empty id to the UrlOpener. prefetchPopAPI answers
 * with the activity's stored dialog string parsed as JSON, then posts a pass that clears the
 * backgrounds of the current activity's views.
 */
package me.ele.android.windrunner.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.a;

import app.network.ContextProvider;

import me.ele.android.windrunner.ServiceRegistry;

public class MiniPopupBridge extends JSBridge {

    @JSBridgeMethod
    public void closePop(JSONObject params, a<JSONObject> callback) {
        final Context context = callback.b();
        // Only a popup activity can be closed; any other context gets a message object and nothing
        // is finished.
        if (context instanceof TransparentWMLActivity) {
            callback.a((JSONObject) null);
            final TransparentWMLActivity activity = (TransparentWMLActivity) context;
            // Posting defers finish() until after the callback call above has returned.
            ServiceRegistry.get(ContextProvider.class).getHandler().post(new Runnable() {
                @Override
                public void run() {
                    activity.notifyAppId("");
                }
            });
        } else {
            JSONObject result = new JSONObject();
            result.put("msg", "context not correct");
            callback.b(result);
        }
    }

    @JSBridgeMethod
    public void prefetchPopAPI(JSONObject params, a<JSONObject> callback) {
        JSONObject result = new JSONObject();

        String data = null;

        // The data stays null unless the callback's context is the popup activity.
        final Context context = callback.b();
        if (context instanceof TransparentWMLActivity) {
            data = ((TransparentWMLActivity) context).buildLaunchParams();
        }

        // isEmpty covers both the null from another context and the "" that start() stores when
        // dialog data was empty or too large.
        if (!TextUtils.isEmpty(data)) {
            result.put("data", JSONObject.parse(data));
            callback.a(result);
        } else {
            callback.b("Empty data");
        }

        // Runs whether or not data was found, and targets the provider's current activity rather
        // than the callback's context; any exception in the pass is swallowed.
        final ContextProvider contextProvider = ServiceRegistry.get(ContextProvider.class);
        contextProvider.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = contextProvider.getActivity();
                    if (activity instanceof TransparentWMLActivity) {
                        TransparentWMLActivity dialogActivity = (TransparentWMLActivity) activity;
                        dialogActivity.transparentAllView(dialogActivity.getWindow().getDecorView());
                    }
                } catch (Exception e) {
                    // do nothing
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
