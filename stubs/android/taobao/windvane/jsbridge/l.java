package android.taobao.windvane.jsbridge;

/**
 * Stand-in for WindVane's JS bridge: runs a page's call on the named plugin of its web view. A
 * call that no plugin takes fails with HY_NO_HANDLER.
 */
public class l {

    private static final l INSTANCE = new l();

    public static l b() {
        return INSTANCE;
    }

    public void a(n plugins, i call, b onFailure, c onSuccess) {
        e plugin = plugins == null ? null : plugins.a(call.d);
        h callback = new h(call.a, onSuccess, onFailure);
        if (plugin == null || !plugin.run(call.e, call.f, callback)) {
            callback.b(new p("HY_NO_HANDLER"));
        }
    }
}
