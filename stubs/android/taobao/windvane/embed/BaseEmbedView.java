package android.taobao.windvane.embed;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for WindVane's embedded native view (WindVane is served by no registry): a plugin that
 * also draws a native view of its type inside a page, made once from the page's parameters.
 */
public abstract class BaseEmbedView extends android.taobao.windvane.jsbridge.e {

    /** The parameters the page gave the embedded view: its id and its attributes. */
    public static class Params {
        public String mId;
        public Map<String, Object> mObjectParam = new HashMap<>();
    }

    protected Params params = new Params();
    protected android.taobao.windvane.webview.c webView;
    private View view;

    protected abstract String getViewType();

    protected abstract View generateView(Context context);

    /** The view for a page, made on the first call. */
    public View getView(Context context, android.taobao.windvane.webview.c webView, Params params) {
        if (view == null) {
            this.webView = webView;
            if (params != null) {
                this.params = params;
            }
            initialize(context, webView, params, getViewType());
            view = generateView(context);
            onAttachedToWebView();
        }
        return view;
    }

    public void onAttachedToWebView() {
    }
}
