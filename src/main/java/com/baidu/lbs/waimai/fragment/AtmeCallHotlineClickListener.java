/*
 * Click handler for a confirm dialog. It dials a fixed hotline number through Utils.dialPhone from
 * the AtmeFragment's activity, then dismisses the dialog.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.widget.ConfirmDialog;

/**
 * 对话框拨打客服热线回调
 *
 */
final class AtmeCallHotlineClickListener implements View.OnClickListener {

    private AtmeFragment fragment;
    private ConfirmDialog dialog;

    AtmeCallHotlineClickListener(AtmeFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View param) {
        // The call is placed before the dismiss, so the dialog stays open until dialPhone returns.
        Utils.dialPhone(fragment.getActivity(), "4000000000");
        dialog.dismiss();
    }
}
