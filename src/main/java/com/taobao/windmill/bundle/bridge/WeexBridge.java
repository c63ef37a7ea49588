/*
 * Implements NativeBridge on top of the Weex runtime. Each app-lifecycle and script call is
 * wrapped in a Runnable and held back until the Weex SDK reports it is initialized. The Runnable
 * is then posted to the WXBridgeManager thread, where the matching native method runs. Most public
 * methods return 0 at once and deliver the outcome later through the BridgeHub.Callback, where a
 * native return of 1 counts as success. Only execJsOnAppWithResult blocks, briefly, for its posted
 * task. The message-passing methods skip the queue and hand UTF-8 decoded payloads straight to the
 * MessageDispatcher singleton.
 */
package com.taobao.windmill.bundle.bridge;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.bridge.WXJSObject;
import com.taobao.weex.h;
import com.taobao.windmill.bridge.BridgeHub;
import com.taobao.windmill.bridge.NativeBridge;
import com.taobao.windmill.bridge.MessageDispatcher;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Bridge的Weex实现
 */
public class WeexBridge implements NativeBridge, Serializable {
    private static final String LOG_TAG = "WeexBridge";
    private static int retryCount = 0;

    public static void init(){

    }

    /**
     * Converts extParams to a WXJSObject array before the native call. The return of 0 only means
     * the work was queued. callback.onResult receives true only when the native call returns 1.
     */
    @Override
    public int initAppFramework(final String appId, final String appCode, final String frameworkAssets, final Map<String, Object> extParams,final BridgeHub.Callback callback) {
        postWhenInitialized(new Runnable() {
            @Override
            public void run() {
                long t = System.currentTimeMillis();
                int ret= nativeInitAppFramework(appId, appCode, convertToJsObjects(extParams));
                Log.e(LOG_TAG, "WeexBridge:initAppFramework time:" + (System.currentTimeMillis() - t) + " " + ret);
                if (callback!=null)
                    callback.onResult(ret==1);
            }
        });
        return 0;
    }

    @Override
    public int injectAppFramework(long id, String appId, String appCode, String frameworkAssets, BridgeHub.Callback callback) {
        return 0;
    }

    /**
     * onStart fires on the bridge thread just before the native call, not when this method is
     * invoked. onResult then reports success for a native return of 1, together with the fixed tag
     * appActivated. extParams reaches native as a Map without conversion.
     */
    @Override
    public int createAppContext(final String appId, final String appCode, final Map<String, Object> extParams,final BridgeHub.Callback callback) {
        postWhenInitialized(new Runnable() {
            @Override
            public void run() {
                long t = System.currentTimeMillis();

                if (callback!=null){
                    callback.onStart();
                }

                int ret= nativeCreateAppContext(appId, appCode, extParams );
                Log.e(LOG_TAG, "WeexBridge:createContext time:" + (System.currentTimeMillis() - t));

                if (callback!=null){
                    callback.onResult(ret==1,"appActivated");
                }
            }
        });
        return 0;
    }

    /**
     * Blocks the caller for at most 100 ms on the latch. If Weex is not initialized yet, or the
     * task has not finished in that window, null is returned. The task may still run later and
     * fire the callback afterwards. A one-element array holds the result because the anonymous
     * Runnable can only capture effectively final locals.
     */
    @Override
    public byte[] execJsOnAppWithResult(final String appId, final String jsFunction, final Map<String, Object> message,final BridgeHub.Callback callback) {
        final byte[][] result = {null};
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            postWhenInitialized(new Runnable() {
                @Override
                public void run() {
                    long t = System.currentTimeMillis();
                    byte[] ret = nativeExecJsOnAppWithResult(appId, jsFunction, message);
                    Log.e(LOG_TAG, "WeexBridge:execJsOnAppWithResult time:" + (System.currentTimeMillis() - t));
                    if (ret!= null)
                        result[0] = ret;
                    // Counted down before the callback, so the waiting caller is released
                    // regardless of how long the callback takes.
                    latch.countDown();
                    if (callback!=null)
                        callback.onResult(ret!=null);
                }
            });

            latch.await(100, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the method then returns whatever the holder contains,
            // usually null.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }



        return result[0];
    }

    /**
     * For onmessage only arg2 is passed to the script; every other function gets arg1 followed by
     * arg2, each wrapped with its own type code.
     */
    @Override
    public int execJsOnApp(final String appId, final String arg1, final String jsFunction, final String arg2, final BridgeHub.Callback callback) {
        postWhenInitialized(new Runnable() {
            @Override
            public void run() {
                long t = System.currentTimeMillis();
                WXJSObject[] message = null;
                if("onmessage".equals(jsFunction)){
                    message = new WXJSObject[] {new WXJSObject(3, arg2)};
                }else {
                    message = new WXJSObject[]{new WXJSObject(2, arg1), new WXJSObject(3, arg2)};
                }
                int ret= nativeExecJsOnApp(appId, jsFunction, message);
                long t2 = System.currentTimeMillis();
                Log.e(LOG_TAG, "WeexBridge:execJsOnApp function:" + jsFunction + " time:" + (t2 - t));

                if (callback!=null)
                    callback.onResult(ret==1);
            }
        });
        return 0;
    }

    /**
     * Bytes are decoded as UTF-8 and forwarded without waiting for the SDK to be initialized.
     */
    @Override
    public void postMessage(String destAppContext,byte[] message) {
        MessageDispatcher.getInstance().send(destAppContext, new String(message, Charset.forName("UTF-8")));
    }

    /**
     * MessageDispatcher takes the destination before the source, the reverse of this method's
     * parameter order.
     */
    @Override
    public void dispatchMessage(String srcContext,String destAppContext,byte[] message,String trace) {
        MessageDispatcher.getInstance().dispatch(destAppContext, srcContext, new String(message, Charset.forName("UTF-8")),trace);
    }

    @Override
    public byte[] dispatchMessageSync(String srcContext,String destAppContext,byte[] message) {
        return MessageDispatcher.getInstance().dispatchSync(destAppContext, srcContext, new String(message, Charset.forName("UTF-8")));
    }

    @Override
    public int destroyAppContext(final String appId,final BridgeHub.Callback callback) {
        postWhenInitialized(new Runnable() {
            @Override
            public void run() {
                long t = System.currentTimeMillis();
                int ret= nativeDestoryAppContext(appId);
                long t2 = System.currentTimeMillis();
                Log.e(LOG_TAG, "WeexBridge:destroyAppContext time:" + (t2 - t));
                if (callback!=null)
                    callback.onResult(ret==1);
            }
        });

        return 0;
    }

    /**
     * Always returns true; an empty package name only produces a log entry.
     */
    @Override
    public boolean canRunCurrentApp(String packageName) {
        if(TextUtils.isEmpty(packageName)){
            Log.e(LOG_TAG,"Can't run the app when the type is null");
        }
        return true;
    }

    @Override
    public boolean isBridgeInit() {
        return h.l;
    }

    private native int nativeInitAppFramework(String appId, String frameworkSource, WXJSObject[] message);
    private native int nativeCreateAppContext(String appId,String JSFMJs, Map<String, Object> extParams);
    private native int nativeDestoryAppContext(String appId);
    private native byte[] nativeExecJsOnAppWithResult(String appId,String jsFunction, Map<String, Object> message);
    private native int nativeExecJsOnApp(String appId,String jsFunction, WXJSObject[] message);

    /**
     * Returns null for a null map and an empty array for an empty map. Each entry becomes a
     * WXJSObject carrying the entry's key, in the map's iteration order.
     */
    private WXJSObject[] convertToJsObjects(Map<String, Object> extParams) {
        WXJSObject[] targetParams=null;
        if (extParams!=null)
        {
            List<WXJSObject> objs = new ArrayList<WXJSObject>();
            for (Map.Entry<String, Object> stringObjectEntry : extParams.entrySet()) {
                WXJSObject obj = new WXJSObject(stringObjectEntry.getValue());
                obj.key = stringObjectEntry.getKey();
                objs.add(obj);
            }

            targetParams = objs.toArray(new WXJSObject[objs.size()]);
        }
        return targetParams;
    }


    private void postWhenInitialized(final Runnable runnable) {
        postWhenInitialized(runnable, 0);
    }

    /**
     * While the SDK is not initialized, schedules a recheck on the bridge thread 1000 ms later
     * with attempt incremented. Only attempts 0 through 9 schedule, so if the SDK is still not
     * ready at attempt 10, the runnable is dropped without running or calling its callback.
     * Example: if the SDK becomes ready 2.5 s after the first call, the checks at about 0, 1 and 2
     * s reschedule and the check at about 3 s posts the runnable.
     */
    private void postWhenInitialized(final Runnable runnable, final int attempt) {
        if (!WXSDKEngine.isInitialized()) {
            // retry once a second, at most 10 times
            if(attempt<10) {
                WXBridgeManager.getInstance().postDelay(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(LOG_TAG, "Weex hasn't inited, wait at " + attempt + " times");
                        postWhenInitialized(runnable, attempt + 1);
                    }
                }, 1000);
            }
        } else {
            WXBridgeManager.getInstance().post(runnable);
        }
    }

}
