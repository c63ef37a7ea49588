package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for WindVane's JS bridge: the plugins of one web view, made from the registered
 * classes on their first call and kept until a() releases them.
 */
public class n {

    private final Context context;
    private final android.taobao.windvane.webview.c webView;
    private final Map<String, e> plugins = new ConcurrentHashMap<>();

    public n(Context context, android.taobao.windvane.webview.c webView) {
        this.context = context;
        this.webView = webView;
    }

    /** The plugin for name, made on first use; null when no such plugin is registered. */
    public e a(String name) {
        e plugin = plugins.get(name);
        Class<? extends e> type = WVPluginManager.getPluginClass(name);
        if (plugin == null && type != null) {
            try {
                plugin = type.newInstance();
            } catch (ReflectiveOperationException ex) {
                return null;
            }
            plugin.initialize(context, webView, null, name);
            plugins.put(name, plugin);
        }
        return plugin;
    }

    public void a(int requestCode, int resultCode, Intent data) {
        for (e plugin : plugins.values()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Releases every plugin. */
    public void a() {
        for (e plugin : plugins.values()) {
            plugin.onDestroy();
        }
        plugins.clear();
    }
}
