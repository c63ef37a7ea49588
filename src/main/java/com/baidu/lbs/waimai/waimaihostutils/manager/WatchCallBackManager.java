/*
 * Watch callback singleton whose onWatch does nothing, onCatch returns a new empty map and
 * onListener returns null.
 */
package com.baidu.lbs.waimai.waimaihostutils.manager;

import com.alibaba.motu.watch.a;

import java.util.HashMap;
import java.util.Map;

public class WatchCallBackManager implements a {


    private WatchCallBackManager() {
    }

    public void onWatch(Map<String, Object> arg) {

    }

    public Map<String, String> onCatch() {
        return new HashMap<String, String>();
    }

    /**
     * Returns null rather than an empty map, unlike onCatch.
     */
    public Map<String, String> onListener(Map<String, Object> arg) {
        return null;
    }

    public static WatchCallBackManager getInstance() {
        return SingletonInstance.instance;
    }

    private static class SingletonInstance {

        private static final WatchCallBackManager instance = new WatchCallBackManager();
    }
}
