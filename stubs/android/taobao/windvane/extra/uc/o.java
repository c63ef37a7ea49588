/* Stand-in for WindVane's UC chrome client (android.taobao.windvane.extra.uc.o; not served by any registry). */
package android.taobao.windvane.extra.uc;

import android.content.Context;

import com.uc.webview.export.WebChromeClient;

public class o extends WebChromeClient {
    protected Context context;

    /** The web view this client is set on. */
    protected WVUCWebView mWebView;

    public o() {
    }

    public o(Context context) {
        this.context = context;
    }
}
