/*
 * Handler that starts SocialLoginActivity for a result on each message it receives.
 */
package com.baidu.lbs.passport;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.sapi2.utils.enums.SocialType;

final class SocialLoginHandler2 extends Handler {

    private LoginActivity activity;

    SocialLoginHandler2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Intent intent = new Intent(activity, SocialLoginActivity.class);
        // msg.what is converted by SocialType.getSocialType, so senders must put a social type
        // code in what.
        intent.putExtra("social_type", SocialType.getSocialType(msg.what));
        // Request code 1001 identifies this result when it comes back to LoginActivity.
        activity.startActivityForResult(intent, 1001);
    }

}
