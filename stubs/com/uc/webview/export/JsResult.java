/* Stand-in for UC's JsResult (not served by any registry): wraps the platform's result of a JavaScript dialog. */
package com.uc.webview.export;

public class JsResult {
    private final android.webkit.JsResult result;

    JsResult(android.webkit.JsResult result) {
        this.result = result;
    }

    public void confirm() { result.confirm(); }
    public void cancel() { result.cancel(); }
}
