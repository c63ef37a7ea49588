/*
 * Hides the soft keyboard of the focused view in the callback's Activity, answering NOT_SUPPORTED
 * when the callback context is not an Activity.
 */
package com.taobao.windmill.api.basic.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.module.base.BridgeCallback;

import java.util.Map;

public class KeyboardBridge extends JSBridge {
    @JSBridgeMethod
    public void hideKeyboard(Map<String, Object> params, BridgeCallback callback) {
        Object activityObj = callback.getContext();
        if (activityObj instanceof Activity) {
            Activity activity = (Activity) activityObj;
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view there is nothing to hide, yet the call still reports success.
            if (activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        0);
            }
            callback.success(Status.SUCCESS);
        } else {
            callback.failed(Status.NOT_SUPPORTED);
        }
    }
}
