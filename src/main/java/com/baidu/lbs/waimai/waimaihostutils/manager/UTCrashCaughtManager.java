/*
 * Crash listener singleton that answers each reported crash with a new one-entry map, ignoring the
 * thread and throwable it is given.
 */
package com.baidu.lbs.waimai.waimaihostutils.manager;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;

import java.util.HashMap;
import java.util.Map;

public class UTCrashCaughtManager implements IUTCrashCaughtListener {

    private UTCrashCaughtManager() {
    }

    @Override
    public Map<String, Object> onCrashCaught(Thread thread, Throwable ex) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The catch swallows any exception from put, so this method always returns the map.
        try {
            map.put("", "");
        } catch (Exception e) {
        }
        return map;
    }

    public static UTCrashCaughtManager getInstance() {
        return SingletonInstance.instance;
    }

    private static class SingletonInstance {

        private static final UTCrashCaughtManager instance = new UTCrashCaughtManager();
    }
}
