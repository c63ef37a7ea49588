/*
 * Forwards an action and its params to com.taobao.zcache.e.a().a with a DevCallback. It wraps the
 * returned string as JSON, or under "msg" when that string is not valid JSON, and passes it to
 * callback.a on success or to callback.b otherwise.
 */
package com.taobao.android.zcache.dev;

import android.taobao.windvane.jsbridge.e;
import android.taobao.windvane.jsbridge.h;
import android.taobao.windvane.jsbridge.p;

import com.taobao.zcachecorewrapper.IZCacheCore;

import org.json.JSONException;
import org.json.JSONObject;

public class ZCacheDev extends e {
    public static final String PLUGIN_NAME = "ZCacheDev";

    @Override
    public boolean execute(String action, String params, final h callback) {
        // Returns true at once; the reply comes later, through onDevBack.
        com.taobao.zcache.e.a().a(action, params, new IZCacheCore.DevCallback() {
            @Override
            public void onDevBack(boolean success, String result) {
                p wvPluginResult = new p();
                try {
                    wvPluginResult.a(new JSONObject(result));
                } catch (JSONException e) {
                    // A result that is not valid JSON is still delivered, as the raw string under
                    // "msg".
                    wvPluginResult.a("msg", result);
                }
                if (success) {
                    callback.a(wvPluginResult);
                } else {
                    callback.b(wvPluginResult);
                }
            }
        });
        return true;
    }
}
