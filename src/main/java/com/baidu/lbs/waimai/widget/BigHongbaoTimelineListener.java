/*
 * Shares to the WeChat timeline from the red-envelope view. It logs the click, delegates to
 * BigHongbaoView.shareTimeline, then closes the share panel if it is open.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.util.Utils;

final class BigHongbaoTimelineListener implements View.OnClickListener {
    private BigHongbaoView view;
    
    BigHongbaoTimelineListener(BigHongbaoView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        Utils.sendStatistic("orderdetailpg.sharewxtimelinebtn", "click");
        BigHongbaoView.shareTimeline(view);
        if (view.wxShareLayout != null
                && view.wxShareLayout.getVisibility() == View.VISIBLE) {
            view.wxShareLayout.setVisibility(View.GONE);
        }
    }

}
