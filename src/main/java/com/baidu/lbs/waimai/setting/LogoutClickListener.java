/*
 * Asks for confirmation before logging out. The dialog is built from ConfirmDialog's default args
 * plus a message and button texts, stored on the settings fragment, and given cancel and confirm
 * listeners that reach it back through this object.
 */
package com.baidu.lbs.waimai.setting;

import android.os.Bundle;
import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class LogoutClickListener implements View.OnClickListener {

    /**
     * Package-visible so the two dialog listeners can reach the fragment and its dialog.
     */
    final SettingFragment fragment;
    
    LogoutClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Utils.sendStatistic("mypage.set.quit", "click");
        Bundle args = ConfirmDialog.createArgs();
        args.putString("infoText", "确认要退出账户吗？");
        args.putString("leftText", "取消");
        args.putString("rightText", "确认");
        args.putBoolean("rightRed", true);
        fragment.confirmDialog = new ConfirmDialog(fragment.getActivity(), args);
        //取消
        fragment.confirmDialog.setButtonListeners(new LogoutDismissListener(this), 
                //确认
                new LogoutConfirmListener(this));
        fragment.confirmDialog.show();
    }
    
}
