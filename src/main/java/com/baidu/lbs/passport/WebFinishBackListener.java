/*
 * Finish callback for a SapiWebView that leaves the LoginActivity through Utils.backWithAnim once
 * the web view reports it has finished.
 */
package com.baidu.lbs.passport;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.sapi2.SapiWebView;

final class WebFinishBackListener implements SapiWebView.OnFinishCallback {

    private LoginActivity activity;

    WebFinishBackListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Utils.backWithAnim(activity);
    }

}
