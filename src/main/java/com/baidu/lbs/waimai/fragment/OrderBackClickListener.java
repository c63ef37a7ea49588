/*
 * Back-button handler for OrderFragment. It pops the fragment back stack while it has entries and
 * finishes the host activity only when the stack is empty.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

/**
 * 返回键回调
 *
 */
final class OrderBackClickListener implements View.OnClickListener {

    private OrderFragment fragment;

    OrderBackClickListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View param) {
        if (fragment.getFragmentManager().getBackStackEntryCount() > 0) {
            fragment.getFragmentManager().popBackStack();
        } else {
            fragment.getActivity().finish();
        }
    }
}
