/*
 * Forwards the refund dialog's chosen type string straight to the order fragment's onClick, so the
 * fragment decides what each choice does.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.widget.RefundChoiceDialog;

final class OrderFragmentMessageListener implements RefundChoiceDialog.RefundChoiceListener {

    private OrderFragment fragment;

    OrderFragmentMessageListener(final OrderFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onChoose(String type) {
        fragment.onClick(type);
    }
}
