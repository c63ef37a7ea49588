/*
 * Switches between the online and enterprise recharge pages when the toggle bar changes page. It
 * first stores the index in pageIndex, which RechargeAmountWatcher reads to choose which views to
 * update. Indices other than 0 and 1 are stored but leave visibility unchanged.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.widget.ToggleBar;

final class RechargeToggleListener implements ToggleBar.OnPageChangedListener {
    private RechargeFragment fragment;

    RechargeToggleListener(RechargeFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void onPageChanged(int index) {
        this.fragment.pageIndex = index;
        if (index == 0) {
            this.fragment.onlinePage.setVisibility(View.VISIBLE);
            this.fragment.enterprisePage.setVisibility(View.GONE);
        } else if (index == 1) {
            this.fragment.onlinePage.setVisibility(View.GONE);
            this.fragment.enterprisePage.setVisibility(View.VISIBLE);
        }
    }
}
