package android.taobao.windvane.jsbridge;

/**
 * Stand-in for WindVane's JS bridge: one call from a page, the web view it came from (a), the
 * plugin's name (d), the action (e) and the JSON parameters (f).
 */
public class i {
    public android.taobao.windvane.webview.c a;
    public String d;
    public String e;
    public String f;
}
