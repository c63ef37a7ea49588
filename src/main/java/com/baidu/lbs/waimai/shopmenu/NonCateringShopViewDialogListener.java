/*
 * Click handler for a ConfirmDialog button. It dismisses that dialog first and then calls the
 * fragment's onBackPressed, so one tap both closes the prompt and navigates back.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class NonCateringShopViewDialogListener implements View.OnClickListener {
    private NonCateringShopViewFragment fragment;
    private ConfirmDialog dialog;

    NonCateringShopViewDialogListener(NonCateringShopViewFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismissDialog();
        this.fragment.onBackPressed();
    }
}
