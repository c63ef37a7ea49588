/*
 * Handles the logout dialog's confirm click: it closes the fragment's confirm dialog, signs out
 * through PassportHelper, then finishes the hosting activity.
 */
package com.baidu.lbs.waimai.setting;

import android.view.View;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.util.Utils;

final class LogoutConfirmListener implements View.OnClickListener {

    private LogoutClickListener logoutClick;
    
    LogoutConfirmListener(LogoutClickListener logoutClick) {
        this.logoutClick = logoutClick;
    }
    
    @Override
    public final void onClick(View v) {
        logoutClick.fragment.confirmDialog.dismiss();
        boolean debug = Utils.debug;
        PassportHelper.logout();
        // Needs the fragment still attached, since getActivity() returns null once it is detached.
        logoutClick.fragment.getActivity().finish();
    }

}
