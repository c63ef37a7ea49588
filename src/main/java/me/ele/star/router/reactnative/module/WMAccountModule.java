/*
 * Exposes the login state to JavaScript through a React Native module registered under the name
 * returned by getName. When UserSession reports a login, getLoginInfo puts the JSON from
 * parseLoginInfo under a "result" key of the success object. Otherwise it sends the failure
 * object. Either reply crosses the bridge as a JSON string, not as a map.
 */
package me.ele.star.router.reactnative.module;

import app.network.UserSession;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import me.ele.star.router.reactnative.ReactNativeUtil;

import org.json.JSONObject;

public class WMAccountModule extends ReactContextBaseJavaModule{

    @Override
    public String getName() {
        // JavaScript looks the module up by this string, so renaming it breaks every caller.
        return "WMAccountModule";
    }

    public WMAccountModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getLoginInfo(Callback callback) {
        // If building the reply throws, the exception is only printed and the callback is not
        // invoked, so the JavaScript caller gets no answer.
        if (UserSession.isLogin()) {
            try {
                JSONObject response = ReactNativeUtil.getSuccessResult();
                JSONObject jsonObject = parseLoginInfo();
                response.put("result", jsonObject);
                callback.invoke(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                callback.invoke(ReactNativeUtil.getFailureResult().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static, so it needs no module instance. A failing put is swallowed, so the returned object
     * can lack eleuid, or both keys.
     */
    public static JSONObject parseLoginInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eleuss",UserSession.getEleUss());
            jsonObject.put("eleuid", UserSession.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
