package com.baidu.lbs.waimai.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Links a {@link BridgeWebViewFragment}'s page to the app: page events go to the Javascript
 * bridge and bdwm:// links to their screens. Inside a {@link BridgeWebView} the work is done by
 * its {@link BridgeController}; in any other host only the links are handled.
 */
public class BridgeManager {

    private final BridgeWebViewFragment fragment;
    private final BridgeController controller;
    private boolean bridgeReady = false;

    public BridgeManager(BridgeWebViewFragment fragment) {
        this.fragment = fragment;
        Activity host = fragment.getActivity();
        controller = host instanceof BridgeWebView ? new BridgeController((BridgeWebView) host) : null;
    }

    /** Handles the page's first link; true when it is not to be loaded in the page. */
    public boolean interceptUrl(String url) {
        return controller != null && controller.handleEmptyPlugin(url);
    }

    /** Local plugin pages read the files beside them. */
    public void prepareLocalFile() {
        WebView webView = fragment.getHostWebView();
        if (webView != null) {
            webView.getSettings().setAllowFileAccess(true);
        }
    }

    public void beforeLoadUrl(String url) {
        bridgeReady = false;
    }

    /** A link the page follows; true when the app has handled it. */
    public boolean handleUrl(String url) {
        if (controller != null) {
            return controller.interceptUrl(url);
        }
        return BdwmUrlHandler.handleUrl(url, fragment.getActivity());
    }

    public void onPageFinished() {
        if (controller != null) {
            controller.injectBridgeScript();
        }
    }

    /** The page's bridge script has said it is ready: hand it the app's data. */
    public void onAppReady(String pageData) {
        bridgeReady = true;
        if (controller != null) {
            controller.initPage(pageData);
        }
    }

    public boolean isBridgeReady() {
        return bridgeReady;
    }

    public void onNetworkChanged() {
        if (controller != null) {
            controller.notifyNetworkStatus();
        }
    }

    public void refresh() {
        if (controller != null) {
            controller.notifyPageRefresh();
        }
    }

    /** Asks the page first; it closes itself unless the page answers. */
    public void goBack() {
        if (controller != null) {
            controller.notifyBack();
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    /** The page's answer to goBack. */
    public void onBackResult(String returnValue) {
        if (controller != null) {
            controller.setCloseRequest(returnValue);
        }
    }

    public void onTitleClick() {
        if (controller != null) {
            controller.notifyTitleClick();
        }
    }

    public void onOperate(String tag) {
        if (controller != null) {
            controller.notifyActionClick();
        }
    }

    public void onShake() {
        if (controller != null) {
            controller.notifyShake();
        }
    }

    public void onResume() {
        callPage("getPageAction().onPageResume()");
    }

    public void onPause() {
        callPage("getPageAction().onPagePause()");
    }

    /** The result of a page this page opened: its "result" extra goes to the page. */
    public void onActivityResult(Intent data) {
        String result = data == null ? null : data.getStringExtra("result");
        callPage("getPageAction().onPageResult(" + JSONObject.quote(result == null ? "" : result) + ")");
    }

    /** An event another page posted for the pages that observe it. */
    public void notifyObserver(String name, String observerData) {
        callPage("notifyObserver(" + JSONObject.quote(String.valueOf(name)) + ","
                + JSONObject.quote(String.valueOf(observerData)) + ")");
    }

    private void callPage(String call) {
        WebView webView = fragment.getHostWebView();
        if (webView != null) {
            webView.loadUrl("javascript:window.WMAppBridge && window.WMAppBridge." + call);
        }
    }

    public void destroy() {
        if (controller != null) {
            controller.cancelPendingCallbacks();
        }
    }
}
