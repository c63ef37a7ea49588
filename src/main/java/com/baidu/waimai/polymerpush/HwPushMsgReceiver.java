/*
 * Receives Huawei push agent callbacks and passes them to PolymerPushMsgClient tagged "hw". A new
 * token goes to onDeviceBindHw. A pass-through payload is decoded as UTF-8 and unwrapped before it
 * is forwarded. An opened notification or a clicked notification button has its pushMsg extra
 * unwrapped the same way. getRealPushMsg does the unwrapping for both paths and returns an empty
 * string when parsing fails.
 */
package com.baidu.waimai.polymerpush;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 华为推送Receiver
 */
public class HwPushMsgReceiver extends PushEventReceiver
{
    private static final String TAG = "HwPushMsgReceiver";

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        if (PolymerPushMsgClient.IS_DEBUG) Log.d(TAG, "huawei token " + token);
        // The token is kept only if a push strategy is already set; otherwise onDeviceBindHw drops
        // it.
        PolymerPushMsgClient.onDeviceBindHw(context, token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        String pushMsg = "";
        try {
            // If decoding fails, pushMsg stays empty, and the resulting empty message is still
            // broadcast.
            pushMsg = new String(msg, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (PolymerPushMsgClient.IS_DEBUG) Log.d(TAG, "huawei msg " + pushMsg);
        String realMsg = getRealPushMsg(pushMsg);
        PolymerPushMsgClient.onPassThroughMessage(context, realMsg, "hw");
        if (PolymerPushMsgClient.IS_DEBUG) Log.d(TAG, "huawei msg real" + realMsg);
        return false;
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        if (PolymerPushMsgClient.IS_DEBUG) Log.d(TAG, "huawei event " + event);
        // Other events, and events that arrive without extras, are only logged.
        if ((PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event))
                && extras != null) {
            String clickMsg = extras.getString("pushMsg");
            String realMsg = getRealPushMsg(clickMsg);
            PolymerPushMsgClient.onNotificationMessageClicked(context, realMsg, "hw");
            if (PolymerPushMsgClient.IS_DEBUG) Log.d(TAG, "huawei event msg real" + realMsg);
        }
    }

    /**
     * 获取华为真实的推送消息
     */
    private String getRealPushMsg(String pushMsg)
    {
        // For [{"data":{"k":1}}] this returns {"k":1}. A non-array, an empty array or a missing
        // "data" key throws, is caught, and yields the empty string.
        String realMsg = "";
        try {
            JSONObject root = new JSONArray(pushMsg).getJSONObject(0);
            JSONObject object = root.getJSONObject("data");
            if (object != null) {
                realMsg = object.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realMsg;
    }

}
