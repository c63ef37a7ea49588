package android.taobao.windvane.jsbridge;

/**
 * Stand-in for WindVane's JS bridge: the callback of one page call. A result goes back once as
 * success or failure; events and repeated messages go to the page through its web view.
 */
public class h {

    private static int nextToken;

    private final android.taobao.windvane.webview.c webView;
    private final c onSuccess;
    private final b onFailure;
    private final String token;

    public h(android.taobao.windvane.webview.c webView, c onSuccess, b onFailure) {
        this.webView = webView;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        synchronized (h.class) {
            token = String.valueOf(++nextToken);
        }
    }

    /** The web view the call came from. */
    public android.taobao.windvane.webview.c a() {
        return webView;
    }

    /** The id of this call. */
    public String b() {
        return token;
    }

    /** Fires a named event with JSON data on the page. */
    public void a(String event, String data) {
        if (webView != null) {
            webView.fireEvent(event, data);
        }
    }

    public void a(p result) {
        d(result.b());
    }

    public void b(p result) {
        f(result.b());
    }

    /** Answers with success. */
    public void d(String json) {
        if (onSuccess != null) {
            onSuccess.succeed(json);
        }
    }

    /** Sends a message to a page that keeps listening (e.g. onMessage); may repeat. */
    public void e(String json) {
        d(json);
    }

    /** Answers with failure. */
    public void f(String json) {
        if (onFailure != null) {
            onFailure.fail(json);
        }
    }
}
