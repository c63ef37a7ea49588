package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.WebViewClient;

/**
 * Stand-in for WindVane's web view client (the WindVane SDK is served by no registry): the
 * platform WebViewClient, made for a context, as the app subclasses it.
 */
public class k extends WebViewClient {
    public final Context context;

    public k(Context context) {
        this.context = context;
    }
}
