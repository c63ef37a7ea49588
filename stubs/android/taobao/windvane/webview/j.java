package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * Stand-in for WindVane's chrome client (the WindVane SDK is served by no registry): the platform
 * WebChromeClient, made for a context, as the app subclasses it.
 */
public class j extends WebChromeClient {
    public final Context context;

    public j(Context context) {
        this.context = context;
    }
}
