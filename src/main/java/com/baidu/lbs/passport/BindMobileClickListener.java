/*
 * Opens BindWidgetActivity to bind or rebind a mobile number, passing the current bduss session
 * for the logged-in account.
 */
package com.baidu.lbs.passport;

import android.content.Intent;
import android.view.View;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

final class BindMobileClickListener implements View.OnClickListener {
    private AccountManageActivity activity;

    BindMobileClickListener(final AccountManageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, BindWidgetActivity.class);
        // userName holds the secure mobile set by AccountInfoUpdater. A null, empty or
        // whitespace-only value means none is bound and selects BIND_MOBILE; otherwise
        // REBIND_MOBILE.
        if (this.activity.userName == null || this.activity.userName.trim().length() <= 0) {
            intent.putExtra("EXTRA_BIND_WIDGET_ACTION", BindWidgetAction.BIND_MOBILE);
        } else {
            intent.putExtra("EXTRA_BIND_WIDGET_ACTION", BindWidgetAction.REBIND_MOBILE);
        }
        intent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance().getSession("bduss"));
        this.activity.startActivity(intent);
    }
}
