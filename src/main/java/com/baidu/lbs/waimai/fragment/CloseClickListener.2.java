package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private CouponListFragment fragment;

    CloseClickListener(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Finishes the host activity; getActivity() must be non-null at click time.
     */
    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
