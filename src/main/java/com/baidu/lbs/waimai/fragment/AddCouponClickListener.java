/*
 * Opens the add-coupon input dialog on click. It logs a click statistic, builds ConfirmDialog
 * arguments with a title, cancel and confirm labels, a red right button and the coupon input
 * layout, then stores the dialog in fragment.inputDialog.
 */
package com.baidu.lbs.waimai.fragment;

import android.os.Bundle;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class AddCouponClickListener implements View.OnClickListener {
    final CouponListFragment fragment;

    AddCouponClickListener(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Utils.sendStatistic("mypage.daijinquan.add", "click");
        Bundle args = ConfirmDialog.newArguments();
        args.putString("title", "添加代金券");
        args.putString("leftText", "取消");
        args.putString("rightText", "确认");
        args.putBoolean("rightRed", true);
        args.putInt("contentLayout", R.layout.gw_dialog_coupon_input);
        // Each click creates a new dialog and overwrites the field. The cancel and confirm
        // listeners receive this listener and reach the dialog through
        // parent.fragment.inputDialog.
        fragment.inputDialog = new ConfirmDialog(fragment.getActivity(), args);
        if (fragment.inputDialog != null) {
            fragment.inputDialog.setButtonListeners(new DialogCancelListener(this), new DialogConfirmListener(this));
            fragment.inputDialog.show();
        }
    }
}
