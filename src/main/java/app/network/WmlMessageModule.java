/*
 * A Weex module that carries messages between a page's JS and the BridgeHub. postMessage stamps
 * the data with the sender's client id and sends it to the hub, keyed by app id.
 * registerMessageCallback stores a JS callback and makes this module the WeexInstance's message
 * listener; from then on, each onMessage is delivered through that callback, kept alive for repeat
 * calls. destroy unregisters the listener through a task posted to WXBridgeManager.
 */
package app.network;

import android.util.Log;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXModule;

import java.util.Map;

public class WmlMessageModule extends WXModule implements PageRenderer.MessageListener {
    private JSCallback callback;

    @JSMethod
    public void postMessage(Map<String, Object> data) {
        // Overwrites any origin the caller set, in the caller's own map; origin and page key are
        // null when the instance is not a WeexInstance.
        data.put("origin", getClientId());
        Log.e("WRuntime-native", "WXWindmillModule get message");
        com.taobao.windmill.bridge.BridgeHub.getInstance().sendMessage(getPageKey(), getClientId(), (Object) data);
        Log.d("WMLModule", "postMessage "+"[" + getPageKey() + "#" + getClientId() + "] " + data);
    }

    @JSMethod
    public void registerMessageCallback(JSCallback callback) {
        // A later registration replaces the earlier callback. Only a WeexInstance gets this module
        // as its listener, so with any other instance the callback is stored but never fires.
        this.callback = callback;
        if (mWXSDKInstance != null) {
            if (mWXSDKInstance instanceof WeexInstance) {
                ((WeexInstance) mWXSDKInstance).setMessageListener(this);
            }
        }
        Log.d("WMLModule", "register onMessage callback "+"[" + getPageKey() + "#" + getClientId() + "] ");
    }

    @Override
    public void destroy() {
        if (mWXSDKInstance != null) {
            if (mWXSDKInstance instanceof WeexInstance) {
                WXBridgeManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        ((WeexInstance) mWXSDKInstance).setMessageListener((PageRenderer.MessageListener)null);
                    }
                });
            }
        }
    }

    private String getPageKey() {
        if (mWXSDKInstance != null) {
            if (mWXSDKInstance instanceof WeexInstance) {
                return ((WeexInstance) mWXSDKInstance).getAppId();
            }
        }
        return null;
    }
    
    private String getClientId() {
        if (mWXSDKInstance != null) {
            if (mWXSDKInstance instanceof WeexInstance) {
                return ((WeexInstance) mWXSDKInstance).getBundleUrl();
            }
        }
        return null;
    }

    @Override
    public void onMessage(Object message) {
        if (callback != null) {
            // Keep-alive lets the same callback fire for every message instead of only once.
            callback.invokeAndKeepAlive(message);
        }
    }
}
