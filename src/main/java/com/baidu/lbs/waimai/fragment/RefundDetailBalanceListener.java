/*
 * Click handler that opens MyBalanceFragment through its static start method, passing the context
 * of the given RefundDetailFragment.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class RefundDetailBalanceListener implements View.OnClickListener {
    private RefundDetailFragment fragment;

    RefundDetailBalanceListener(RefundDetailFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void onClick(View v) {
        MyBalanceFragment.start(this.fragment.context);
    }
}
