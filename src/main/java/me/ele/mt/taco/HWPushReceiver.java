/*
 * Receives Huawei push callbacks and passes the token and messages to the channel object from
 * HuaweiPushChannel.flushPending(). Raw messages are dispatched with true. When a notification is
 * opened or a button on it is clicked, the notification is cancelled and its JSON content is
 * flattened into one object, which is dispatched with false and then forwarded as a raw message.
 */
package me.ele.mt.taco;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

import app.network.LogHelper;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HWPushReceiver extends PushReceiver {

    public static final String TAG = "HWPushReceiver";

    @Override
    public void onToken(Context context, String token) {
        LogHelper.info(TAG, "onToken: " + token);
        HuaweiPushChannel.flushPending().setClientId(token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] message, Bundle extras) {
        if (message != null) {
            LogHelper.info(TAG, "onPushMsg: " + new String(message));
            HuaweiPushChannel.flushPending().dispatch(true, message);
        }
        // Returns true even when message is null.
        return true;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        LogHelper.info(TAG, "onEvent: " + event);
        if (Event.NOTIFICATION_OPENED.equals(event)
                || Event.NOTIFICATION_CLICK_BTN.equals(event)) {

            int notifyId = extras.getInt("pushNotifyId", 0);
            // 0 is the default when pushNotifyId is absent, so nothing is cancelled in that case.
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String content = extras.getString("pushMsg");
            LogHelper.info(TAG, "onEvent:Content: " + content);
            JSONObject parsedMessage = parseMessage(content);
            // parsedMessage is null when pushMsg is missing or is not a valid JSON array; it is
            // still dispatched and forwarded.
            HuaweiPushChannel.flushPending().dispatch(false, parsedMessage);
            HuaweiPushChannel.flushPending().forwardRawMessage(context, parsedMessage);
        }
    }

    /**
     * Merges an array of JSON objects into one, and a key in a later element overwrites the same
     * key from an earlier one. Example: [{"a":1},{"a":3,"b":2}] yields {"a":3,"b":2}. An element
     * that is not an object raises JSONException, which is printed and yields null.
     */
    private JSONObject parseMessage(String content) {
        if (content == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(content);
            JSONObject targetObject = new JSONObject();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    targetObject.put(key, obj.get(key));
                }
            }
            return targetObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        LogHelper.info(TAG, "onPushState: " + pushState);
    }
}
