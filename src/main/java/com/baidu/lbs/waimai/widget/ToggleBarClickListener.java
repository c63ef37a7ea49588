/*
 * Switches the two-page toggle bar: the left bar selects page 0 and the right bar selects page 1.
 * setCurrpage is called only when the tapped side is not already current, so repeated taps do
 * nothing.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.R;

final class ToggleBarClickListener implements View.OnClickListener {

    private ToggleBar bar;

    ToggleBarClickListener(ToggleBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.ll_left_bar:
            if (bar.currentPage == 1) {
                bar.setCurrpage(0);
            }
            break;
        case R.id.ll_right_bar:
            if (bar.currentPage == 0) {
                bar.setCurrpage(1);
            }
            break;
        default:
            break;
        }
    }
}
