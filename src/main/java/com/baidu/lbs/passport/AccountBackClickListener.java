/*
 * Click handler for the account screen's back control; it leaves AccountManageActivity through
 * Utils.backWithAnim rather than a plain finish.
 */
package com.baidu.lbs.passport;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class AccountBackClickListener implements View.OnClickListener {
    private AccountManageActivity activity;

    AccountBackClickListener(final AccountManageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Utils.backWithAnim(this.activity);
    }
}
