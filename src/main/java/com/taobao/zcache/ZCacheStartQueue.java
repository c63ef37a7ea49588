/*
 * Starts ZCacheManager's update queue; init logs the start, ignores both of its arguments and
 * delegates to the static startUpdateQueue.
 */
package com.taobao.zcache;

import android.app.Application;

import common.Logger;

import java.io.Serializable;
import java.util.HashMap;

public class ZCacheStartQueue implements Serializable {
    public void init(Application application, HashMap<String, Object> hashMap) {
        Logger.log("ZCache3.0", "zcache start queue");
        startUpdateQueue();
    }

    public static void startUpdateQueue() {
        ZCacheManager.getInstance().startUpdateQueue();
    }
}
