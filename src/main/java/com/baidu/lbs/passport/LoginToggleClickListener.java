/*
 * Click listener that asks its LoginActivity to toggle between login types, passing the activity
 * itself as the argument.
 */
package com.baidu.lbs.passport;

import android.view.View;

final class LoginToggleClickListener implements View.OnClickListener {

    private LoginActivity activity;

    LoginToggleClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleLoginType(activity);
    }

}
