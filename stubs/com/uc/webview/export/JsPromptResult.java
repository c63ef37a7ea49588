/* Stand-in for UC's JsPromptResult (not served by any registry): wraps the platform's result of a page's prompt(). */
package com.uc.webview.export;

public class JsPromptResult extends JsResult {
    private final android.webkit.JsPromptResult result;

    JsPromptResult(android.webkit.JsPromptResult result) {
        super(result);
        this.result = result;
    }

    public void confirm(String value) { result.confirm(value); }
}
