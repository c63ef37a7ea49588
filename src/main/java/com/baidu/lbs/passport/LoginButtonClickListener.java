/*
 * Click listener that switches its LoginActivity to the SMS login view by calling showSmsLogin on
 * each tap.
 */
package com.baidu.lbs.passport;

import android.view.View;

final class LoginButtonClickListener implements View.OnClickListener {

    private LoginActivity activity;

    LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSmsLogin();
    }

}
