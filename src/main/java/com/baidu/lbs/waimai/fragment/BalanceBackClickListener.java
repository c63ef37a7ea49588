/*
 * Back-button click handler that finishes the activity hosting MyBalanceFragment, closing the
 * whole balance screen.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

/**
 * 返回按钮
 *
 */
final class BalanceBackClickListener implements View.OnClickListener {

    private MyBalanceFragment fragment;

    BalanceBackClickListener(MyBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View param) {
        fragment.getActivity().finish();
    }
}
