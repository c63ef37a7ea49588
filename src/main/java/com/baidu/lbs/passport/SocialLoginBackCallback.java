/*
 * Back handler for the social login web view. It steps back through the page history while there
 * is one, and only leaves SocialLoginActivity with Utils.backWithAnim once no earlier page
 * remains.
 */
package com.baidu.lbs.passport;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.sapi2.SapiWebView;

final class SocialLoginBackCallback implements SapiWebView.OnBackCallback {

    private SapiWebView webView;

    private SocialLoginActivity activity;

    SocialLoginBackCallback(final SocialLoginActivity activity, final SapiWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public final void onBack() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            Utils.backWithAnim(this.activity);
        }
    }
}
