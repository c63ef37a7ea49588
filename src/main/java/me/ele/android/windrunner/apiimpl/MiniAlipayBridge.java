/*
 * Exposes tradePay to mini-app JavaScript. It finds an Activity, starts an Alipay payment with the
 * given order string, and maps the three payment status callbacks back onto the JS callback. One
 * result map is shared by every path: it always carries msg, and it also carries code once the
 * payment reports a status.
 */
package me.ele.android.windrunner.apiimpl;

import android.app.Activity;

import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import app.network.ContextProvider;
import app.network.PayStatusListener;

import java.util.HashMap;
import java.util.Map;

import me.ele.android.windrunner.ServiceRegistry;
import me.ele.pay.model.PayMethod;

public class MiniAlipayBridge extends JSBridge {

    private static final String KEY_ORDER_STR = "orderStr";
    private static final String KEY_MSG = "msg";
    private static final String KEY_CODE = "code";

    @JSBridgeMethod
    public void tradePay(Map<String, String> params, final com.taobao.windmill.module.base.a<Map> callback) {

        // The ContextProvider's current activity is preferred; when it is null, callback.b() is
        // used if it is an Activity. A ContextProvider must already be registered, since the
        // lookup result is dereferenced.
        Activity activity = ServiceRegistry.get(ContextProvider.class).getActivity();
        if (activity == null) {
            activity = callback.b() instanceof Activity ? (Activity) callback.b() : null;
        }
        final Map result = new HashMap(1);
        if (activity == null) {
            result.put(KEY_MSG, "pay failed, context is null");
            callback.b(result);
            return;
        }
        String orderStr = params.get(KEY_ORDER_STR);

        // The order string is passed through as given, so a missing orderStr reaches the payment
        // API as null.
        PayMethod.ALI_PAY.getApi().startPayWithCallback(activity, "miniApp", null, orderStr,
                new PayStatusListener() {
                    @Override
                    public void onStatusTwo(String traceId, String code, String message) {
                        // onStatusTwo is the only status reported through callback.a. onStatusZero
                        // and onStatusOne go through callback.b, like the missing-activity case.
                        result.put(KEY_MSG, message);
                        result.put(KEY_CODE, code);
                        callback.a(result);
                    }

                    @Override
                    public void onStatusZero(String traceId, String code, String message) {
                        result.put(KEY_MSG, message);
                        result.put(KEY_CODE, code);
                        callback.b(result);
                    }

                    @Override
                    public void onStatusOne(String traceId, String code, String message) {
                        result.put(KEY_MSG, message);
                        result.put(KEY_CODE, code);
                        callback.b(result);
                    }
                });
    }
}
