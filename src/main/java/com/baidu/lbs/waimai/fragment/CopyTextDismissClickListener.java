/*
 * Click handler that passes the first string of the given array to Utils.copyText with the
 * fragment's activity, then dismisses the confirm dialog.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class CopyTextDismissClickListener implements View.OnClickListener {

    private OrderFragment fragment;
    private String[] texts;
    private ConfirmDialog dialog;

    CopyTextDismissClickListener(final OrderFragment fragment, final String[] texts, final ConfirmDialog dialog) {
        this.fragment = fragment;
        this.texts = texts;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only texts[0] is used, so an empty array throws here before the dialog is dismissed.
        Utils.copyText(fragment.getActivity(), texts[0]);
        dialog.dismiss();
    }
}
