/*
 * Receives callbacks from the push SDK's base receiver. A registration id is passed to the
 * VPushManager singleton as its client id. A notification's parameter map is turned into a JSON
 * string, with the payload entry Base64-encoded, and forwarded as a raw message through the same
 * singleton.
 */
package me.ele.mt.taco.vpush;

import android.content.Context;

import com.ta.utdid2.android.utils.Base64;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import app.network.LogHelper;
import app.network.NotificationMessage;

import java.util.Map;

import org.json.JSONObject;

public class PushMessageReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void a(Context context, String regId) {
        LogHelper.info(LOG_TAG, "onReceiveRegId regId = " + regId);
        VPushManager.getInstance().setClientId(regId);
    }

    public static final String LOG_TAG = "VPushReceiver";

    @Override
    public void b(Context context, NotificationMessage message) {
        Map<String,String> map =  message.getParams();
        // Exceptions from building or forwarding the message are printed and dropped inside the
        // callback.
        try {
            String customContent = mapToJson(map);
            LogHelper.info(LOG_TAG, "msgId:" + message.getMsgId() + "customContent=" +  customContent);
            VPushManager.getInstance().forwardRawMessage(context, customContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null map. A null payload value or a failed put ends the loop inside the
     * try, so the string holds only the keys added before it. getBytes uses the platform default
     * charset.
     */
    private String mapToJson(Map<String, String> map) {
        JSONObject json = null;
        if (map != null) {
            json = new JSONObject();
            try {
                for (String key : map.keySet()) {
                    String value = map.get(key);
                    if("payload".equals(key)){
                        value = Base64.encodeToString(value.getBytes(), 0);
                        json.put(key, value);
                    }else{
                        json.put(key, value);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return json == null ? null : json.toString();
    }
}
