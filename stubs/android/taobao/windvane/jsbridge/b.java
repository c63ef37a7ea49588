package android.taobao.windvane.jsbridge;

/** Stand-in for WindVane's JS bridge (no registry serves it): hears a failed call's JSON result. */
public interface b {
    void fail(String result);
}
