/*
 * Click handler created with the rider-call listener. It copies the given text with
 * Utils.copyText, using the owning fragment's activity, then dismisses the confirm dialog.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class OrderStatusCopyTextClickListener implements View.OnClickListener {

    private OrderStatusFragment.CallRiderClickListener owner;
    private String text;
    private ConfirmDialog dialog;

    OrderStatusCopyTextClickListener(final OrderStatusFragment.CallRiderClickListener owner, final String text,
            final ConfirmDialog dialog) {
        this.owner = owner;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The copy runs before the dismiss, so the dialog closes only after the text has been
        // handed over.
        Utils.copyText(owner.fragment.getActivity(), text);
        dialog.dismiss();
    }
}
