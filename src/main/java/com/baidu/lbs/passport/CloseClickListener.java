/*
 * Click listener that closes the login screen by finishing the LoginActivity it was built with.
 */
package com.baidu.lbs.passport;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    private LoginActivity activity;

    CloseClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
