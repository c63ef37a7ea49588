/*
 * Stand-in for WindVane's UC chrome client (android.taobao.windvane.extra.uc.o; not served by any
 * registry). A page calls a WindVane plugin the way WindVane's script does, with
 * prompt("hybrid://PLUGIN:TOKEN/ACTION?PARAMS"); the plugin of the web view runs the action and
 * its answer goes back to the page as window.WindVane.onSuccess(TOKEN, result) or onFailure.
 */
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.net.Uri;
import android.taobao.windvane.jsbridge.i;
import android.taobao.windvane.jsbridge.l;

import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

public class o extends WebChromeClient {
    private static final String BRIDGE_SCHEME = "hybrid://";

    protected Context context;

    /** The web view this client is set on. */
    protected WVUCWebView mWebView;

    public o() {
    }

    public o(Context context) {
        this.context = context;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message == null || !message.startsWith(BRIDGE_SCHEME) || mWebView == null) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        String call = message.substring(BRIDGE_SCHEME.length());
        int colon = call.indexOf(':');
        int slash = call.indexOf('/', colon + 1);
        if (colon < 0 || slash < 0) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        int query = call.indexOf('?', slash + 1);
        final String token = call.substring(colon + 1, slash);
        i request = new i();
        request.a = mWebView;
        request.d = call.substring(0, colon);
        request.e = query < 0 ? call.substring(slash + 1) : call.substring(slash + 1, query);
        request.f = query < 0 ? "{}" : Uri.decode(call.substring(query + 1));
        final WVUCWebView target = mWebView;
        l.b().a(target.plugins(), request,
                json -> target.answer("onFailure", token, json),
                json -> target.answer("onSuccess", token, json));
        result.confirm("");
        return true;
    }
}
