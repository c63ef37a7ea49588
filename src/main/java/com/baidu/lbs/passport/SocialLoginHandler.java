/*
 * Handler on LoginActivity that turns a message into a social login. msg.what is mapped to a
 * SocialType, and SocialLoginActivity is started for a result with request code 1001.
 */
package com.baidu.lbs.passport;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.sapi2.utils.enums.SocialType;

final class SocialLoginHandler extends Handler {

    private LoginActivity activity;

    SocialLoginHandler(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        Intent intent = new Intent(this.activity, SocialLoginActivity.class);
        intent.putExtra("social_type", SocialType.getSocialType(msg.what));
        this.activity.startActivityForResult(intent, 1001);
    }
}
