/*
 * Shares to WeChat friends from the red-envelope view. It logs the click, starts an image task in
 * mode 0, which fetches the icon thumbnail, and closes the share panel if it is open.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.util.Utils;

final class BigHongbaoFriendListener implements View.OnClickListener {
    private BigHongbaoView view;
    
    BigHongbaoFriendListener(BigHongbaoView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        Utils.sendStatistic("orderdetailpg.sharewxfriendbtn", "click");
        BigHongbaoView.startImageTask(view, 0);
        if (view.wxShareLayout != null
                && view.wxShareLayout.getVisibility() == View.VISIBLE) {
            view.wxShareLayout.setVisibility(View.GONE);
        }
    }

}
