package android.taobao.windvane.jsbridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for WindVane's JS bridge: the plugin classes that pages can call, by name. */
public class WVPluginManager {

    private static final Map<String, Class<? extends e>> PLUGINS = new ConcurrentHashMap<>();

    public static void registerPlugin(String name, Class<? extends e> pluginClass) {
        PLUGINS.put(name, pluginClass);
    }

    public static void registerPlugin(String name, Class<? extends e> pluginClass, boolean replace) {
        if (replace || !PLUGINS.containsKey(name)) {
            registerPlugin(name, pluginClass);
        }
    }

    public static Class<? extends e> getPluginClass(String name) {
        return name == null ? null : PLUGINS.get(name);
    }
}
