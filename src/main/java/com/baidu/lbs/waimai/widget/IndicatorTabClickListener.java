/*
 * Moves the indicator's ViewPager to the tapped tab with a smooth scroll. The tab view's tag must
 * hold its page index as an Integer, and clicks are ignored while no pager is attached.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class IndicatorTabClickListener implements View.OnClickListener {

    private SimpleViewPagerIndicator indicator;

    IndicatorTabClickListener(final SimpleViewPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onClick(final View v) {
        if (indicator.viewPager != null) {
            indicator.viewPager.setCurrentItem((Integer) v.getTag(), true);
        }
    }
}
