/* Stand-in for WindVane's UC web view client (android.taobao.windvane.extra.uc.p; not served by any registry). */
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.graphics.Bitmap;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

public class p extends WebViewClient {
    protected final Context context;

    public p(Context context) {
        this.context = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (view instanceof WVUCWebView) {
            ((WVUCWebView) view).pageStarted(url, favicon);
        }
    }
}
