/*
 * When a dialog is dismissed, leaves the fragment's activity with a back animation.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.DialogInterface;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

/**
 * 对话框关闭之后，带动画返回上一页。
 */
final class DismissBackListener implements DialogInterface.OnDismissListener {

    private ShopMenuFragment fragment;

    DismissBackListener(ShopMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Skipped when the fragment has no activity or the activity is already finishing.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            Utils.backWithAnim(fragment.getActivity());
        }
    }
}
