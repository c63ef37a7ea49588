/*
 * Opens BindWidgetActivity to bind or rebind an email, passing the current bduss session so the
 * web flow runs for the logged-in account.
 */
package com.baidu.lbs.passport;

import android.content.Intent;
import android.view.View;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

final class BindEmailClickListener implements View.OnClickListener {
    private AccountManageActivity activity;

    BindEmailClickListener(final AccountManageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, BindWidgetActivity.class);
        // userPhone holds the secure email set by AccountInfoUpdater. A null or blank value, such
        // as "  ", which trims to length 0, means no email yet and selects BIND_EMAIL; anything
        // else selects REBIND_EMAIL.
        if (this.activity.userPhone == null || this.activity.userPhone.trim().length() <= 0) {
            intent.putExtra("EXTRA_BIND_WIDGET_ACTION", BindWidgetAction.BIND_EMAIL);
        } else {
            intent.putExtra("EXTRA_BIND_WIDGET_ACTION", BindWidgetAction.REBIND_EMAIL);
        }
        intent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance().getSession("bduss"));
        this.activity.startActivity(intent);
    }
}
