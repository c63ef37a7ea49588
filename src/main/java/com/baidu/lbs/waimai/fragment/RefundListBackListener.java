/*
 * Click handler that finishes the activity hosting the given RefundListFragment and does nothing
 * else.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class RefundListBackListener implements View.OnClickListener {
    private RefundListFragment fragment;

    RefundListBackListener(RefundListFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
