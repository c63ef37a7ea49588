/* Stand-in for WindVane's UC chrome client (android.taobao.windvane.extra.uc.o; not served by any registry). */
package android.taobao.windvane.extra.uc;

import android.content.Context;

import com.uc.webview.export.WebChromeClient;

public class o extends WebChromeClient {
    protected Context context;

    public o() {
    }

    public o(Context context) {
        this.context = context;
    }
}
