/*
 * Handles the logout dialog's cancel button by only dismissing the dialog stored on the settings
 * fragment, so the session stays as it was.
 */
package com.baidu.lbs.waimai.setting;

import android.view.View;

final class LogoutDismissListener implements View.OnClickListener {

    private LogoutClickListener logoutClick;
    
    LogoutDismissListener(LogoutClickListener logoutClick) {
        this.logoutClick = logoutClick;
    }
    
    @Override
    public final void onClick(View v) {
        logoutClick.fragment.confirmDialog.dismiss();
    }

}
