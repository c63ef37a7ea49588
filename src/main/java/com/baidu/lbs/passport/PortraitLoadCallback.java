/*
 * Loads the signed-in user's portrait into an avatar view, storing its URL on PassportHelper, and
 * logs out when the session token has expired.
 */
package com.baidu.lbs.passport;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;

final class PortraitLoadCallback extends GetUserInfoCallback {

    private SimpleDraweeView avatarView;

    PortraitLoadCallback(final SimpleDraweeView avatarView) {
        this.avatarView = avatarView;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(SapiResult result) {
        // A null result passes this cast and is caught by the check below; any other result type
        // would throw here.
        GetUserInfoResult infoResult = (GetUserInfoResult) result;
        if (infoResult != null && !TextUtils.isEmpty(infoResult.portrait)) {
            // Appending the current epoch milliseconds gives each successful load a distinct URL,
            // so the image is not served from a cache keyed on the plain portrait address.
            PassportHelper.avatarUrl = new StringBuilder().append(infoResult.portrait).append("?cdnversion=")
                    .append(new Date().getTime()).toString();
            this.avatarView.setImageURI(Uri.parse(PassportHelper.avatarUrl));
        }
    }

    @Override
    public final void onFailure(SapiResult result) {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onBdussExpired(SapiResult result) {
        // An expired session clears the login through PassportHelper instead of leaving the avatar
        // in place.
        PassportHelper.logout();
    }
}
