/*
 * Opens ModifyPwdActivity from the account screen, passing the current bduss session under
 * EXTRA_BDUSS so the password change runs for the logged-in account.
 */
package com.baidu.lbs.passport;

import android.content.Intent;
import android.view.View;

import com.baidu.sapi2.SapiAccountManager;

final class ModifyPwdClickListener implements View.OnClickListener {
    private AccountManageActivity activity;

    ModifyPwdClickListener(final AccountManageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, ModifyPwdActivity.class);
        intent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance().getSession("bduss"));
        this.activity.startActivity(intent);
    }
}
