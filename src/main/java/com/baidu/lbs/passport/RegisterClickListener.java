/*
 * Click listener that opens RegisterActivity from its LoginActivity with an explicit intent,
 * without finishing the login screen.
 */
package com.baidu.lbs.passport;

import android.content.Intent;
import android.view.View;

final class RegisterClickListener implements View.OnClickListener {

    private LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

}
