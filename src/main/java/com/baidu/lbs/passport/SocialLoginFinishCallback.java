/*
 * When the social login web flow finishes, it leaves SocialLoginActivity through
 * Utils.backWithAnim rather than a plain finish, with no result set.
 */
package com.baidu.lbs.passport;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.sapi2.SapiWebView;

final class SocialLoginFinishCallback implements SapiWebView.OnFinishCallback {

    private SocialLoginActivity activity;

    SocialLoginFinishCallback(final SocialLoginActivity activity) {
        this.activity = activity;
    }

    public final void onFinish() {
        Utils.backWithAnim(this.activity);
    }
}
