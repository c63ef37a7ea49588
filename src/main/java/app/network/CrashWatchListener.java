/*
 * Provides one shared listener for the motu watch package whose callbacks carry no behaviour:
 * params are ignored, a() returns a new empty map and b returns null.
 */
package app.network;

import java.util.HashMap;
import java.util.Map;

public class CrashWatchListener implements com.alibaba.motu.watch.a {
    private CrashWatchListener() {
    }

    public static class InstanceHolder {
        public final static CrashWatchListener INSTANCE = new CrashWatchListener();

        private InstanceHolder() {
        }

        public static CrashWatchListener getInstance() {
            return InstanceHolder.INSTANCE;
        }

    }

    @Override
    public void a(Map<String, Object> params) {

    }

    @Override
    public Map<String, String> a() {
        return new HashMap<String, String>();
    }

    @Override
    public Map<String, String> b(Map<String, Object> params) {
        // Null here, unlike the empty map from a().
        return null;
    }


    public static CrashWatchListener getInstance() {
        return InstanceHolder.getInstance();
    }
}
