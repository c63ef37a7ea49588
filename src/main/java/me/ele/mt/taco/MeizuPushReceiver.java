/*
 * Receives callbacks from the push SDK and passes them to the channel object returned by
 * MeizuPushChannel.flushPending(). Registration results forward the push id, and a successful
 * unregistration forwards null. Pass-through messages, whether a string or Intent extras, are
 * dispatched with flag true, and notification arrivals with flag false. Clicked notifications with
 * non-empty custom content are forwarded raw together with the context, while the remaining
 * callbacks only log or do nothing.
 */
package me.ele.mt.taco;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import app.network.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MeizuPushReceiver extends MzPushMessageReceiver {

    public static final String TAG = "MeizuPushReceiver";

    @Override
    public void onRegister(Context context, String pushId) {
        LogHelper.info(TAG, "onRegister: " + pushId);
        // The same onPushId call is made from onRegisterStatus, using the id read from the status
        // object.
        MeizuPushChannel.flushPending().onPushId(pushId);
    }

    @Override
    public void onUnRegister(Context context, boolean b) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        LogHelper.info(TAG, "onPushStatus: " + pushSwitchStatus);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        LogHelper.info(TAG, "onRegisterStatus: " + registerStatus);
        MeizuPushChannel.flushPending().onPushId(registerStatus.getPushId());
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        if (unRegisterStatus.isUnRegisterSuccess()) {
            // The cast selects the String overload of onPushId for the null argument. Nothing is
            // forwarded when unregistration fails.
            MeizuPushChannel.flushPending().onPushId((String) null);
        }
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        LogHelper.info(TAG, "onSubAliasStatus: " + subAliasStatus);
    }

    @Override
    public void onMessage(Context context, String content) {
        LogHelper.info(TAG, "onMessage: " + content);
        dispatchMessage(context, content);
    }

    @Override
    public void onNotificationArrived(Context context, String title, String content, String selfDefineContent) {
        LogHelper.info(TAG, "onNotificationArrived: " + selfDefineContent);
        // Arrival is dispatched with flag false, even when selfDefineContent is null or empty.
        MeizuPushChannel.flushPending().dispatch(false, selfDefineContent);
    }

    @Override
    public void onNotificationClicked(Context context, String title, String content, String selfDefineContent) {
        LogHelper.info(TAG, "onNotificationClicked: " + selfDefineContent);
        // Null or empty custom content ends here, so forwardRawMessage only ever receives
        // non-empty text.
        if (TextUtils.isEmpty(selfDefineContent)) {
            return;
        }
        // The Object cast selects the overload of forwardRawMessage that takes an Object.
        MeizuPushChannel.flushPending().forwardRawMessage(context, (Object) selfDefineContent);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        // Intent-based messages are rebuilt as JSON from their extras, and no extras means nothing
        // is dispatched.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            LogHelper.info(TAG, "onOldMessage: " + bundle);
            try {
                JSONObject object = new JSONObject();
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    // Null extras are skipped, so extras {a: "1", b: null} produce {"a": "1"}.
                    if (value != null) {
                        object.put(key, value);
                    }
                }
                dispatchMessage(context, object);
            } catch (JSONException e) {
                // If put rejects a value, the message is dropped without being dispatched.
                e.printStackTrace();
            }
        }
    }

    /**
     * Both onMessage overloads end here with flag true, passing either a String or a JSONObject as
     * content.
     */
    private void dispatchMessage(Context context, Object content) {
        MeizuPushChannel.flushPending().dispatch(true, content);
    }
}
