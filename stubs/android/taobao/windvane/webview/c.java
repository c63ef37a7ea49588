package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.ValueCallback;

/**
 * Stand-in for WindVane's web view interface (the WindVane SDK is served by no registry): the
 * members that the container's web views and bridges implement and call.
 */
public interface c {
    boolean _post(Runnable action);

    void loadUrl(String url);

    void refresh();

    String getUrl();

    void evaluateJavascript(String script);

    void evaluateJavascript(String script, ValueCallback<String> valueCallback);

    boolean back();

    void fireEvent(String event, String params);

    String getDataOnActive();

    void setDataOnActive(String data);

    void showLoadingView();

    void hideLoadingView();

    void clearCache();

    Object getJsObject(String key);

    Context getContext();

    /** The context the view was made with, unwrapped from a MutableContextWrapper. */
    default Context _getContext() {
        return getContext();
    }

    void setUserAgentString(String userAgent);
}
