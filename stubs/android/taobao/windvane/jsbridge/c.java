package android.taobao.windvane.jsbridge;

/** Stand-in for WindVane's JS bridge: hears a successful call's JSON result. */
public interface c {
    void succeed(String result);
}
