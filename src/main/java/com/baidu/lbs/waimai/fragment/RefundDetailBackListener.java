/*
 * Click handler that finishes the activity hosting the given RefundDetailFragment and does nothing
 * else.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class RefundDetailBackListener implements View.OnClickListener {
    private RefundDetailFragment fragment;

    RefundDetailBackListener(RefundDetailFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
