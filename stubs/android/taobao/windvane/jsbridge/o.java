package android.taobao.windvane.jsbridge;

/** Stand-in for WindVane's JS bridge: the plugin registry (WVPluginManager) under its short name. */
public class o extends WVPluginManager {

    public static void a(String name, Class<? extends e> pluginClass) {
        registerPlugin(name, pluginClass);
    }
}
