/* Stand-in for UC's WebChromeClient (not served by any registry): the browser-chrome callbacks of a UC WebView. */
package com.uc.webview.export;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

public class WebChromeClient {

    /** What a page's file input asks for. */
    public static class FileChooserParams {
        private final android.webkit.WebChromeClient.FileChooserParams params;

        FileChooserParams(android.webkit.WebChromeClient.FileChooserParams params) {
            this.params = params;
        }

        public String[] getAcceptTypes() {
            return params.getAcceptTypes();
        }

        public boolean isCaptureEnabled() {
            return params.isCaptureEnabled();
        }

        public Intent createIntent() {
            return params.createIntent();
        }
    }

    public void onProgressChanged(WebView view, int progress) {
    }

    public boolean onConsoleMessage(android.webkit.ConsoleMessage message) {
        return false;
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    /** A page's prompt(); true when the client has answered it through result. */
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    /** Refuses the location unless overridden. */
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, false, false);
    }

    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        return false;
    }
}
