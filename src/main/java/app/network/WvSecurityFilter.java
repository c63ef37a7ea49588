/*
 * Answers file-scheme URLs with an empty response and hands every other URL to the base filter.
 */
package app.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;

public class WvSecurityFilter extends RequestFilterBase {

    @Override
    @SuppressLint({"NewApi", "DefaultLocale"})
    public android.taobao.windvane.webview.l shouldInterceptRequest(android.taobao.windvane.webview.c remoteWebview, String url) {
        if (android.taobao.windvane.util.n.a()) {
            android.taobao.windvane.util.n.b("WVSecurityFilter", "WVSecurityFilter shouldInterceptRequest url =" + url);
        }
        // Local file URLs are answered with an empty response instead of being loaded.
        if (!TextUtils.isEmpty(url) && url.length() > 6 && url.substring(0, 7).toLowerCase().startsWith("file://")) {
            return new android.taobao.windvane.webview.l("", "utf-8", null, null);
        }
        return super.shouldInterceptRequest(remoteWebview, url);
    }
}
