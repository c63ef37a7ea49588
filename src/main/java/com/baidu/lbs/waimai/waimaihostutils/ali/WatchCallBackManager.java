/*
 * Offers one shared callback object whose methods do no work: watched data is dropped, onCatch
 * gives an empty map and onListener gives null.
 */
package com.baidu.lbs.waimai.waimaihostutils.ali;

import com.alibaba.motu.watch.a;

import java.util.HashMap;
import java.util.Map;

public class WatchCallBackManager implements a {

    @Override
    public void onWatch(Map<String, Object> map) {
    }

    @Override
    public Map<String, String> onCatch() {
        // A fresh empty map per call, so no state is shared between callers.
        return new HashMap<>();
    }

    @Override
    public Map<String, String> onListener(Map<String, Object> map) {
        return null;
    }

    /**
     * Java loads this holder only on first getInstance call, creating the instance lazily and
     * exactly once.
     */
    private static class SingletonInstance {
        private static final WatchCallBackManager instance = new WatchCallBackManager();
    }

    public static WatchCallBackManager getInstance() {
        return SingletonInstance.instance;
    }

    /**
     * Private, so getInstance is the only source of instances.
     */
    private WatchCallBackManager() {
    }

}
