/*
 * Closes the large red-envelope panel by showing the small button instead, and also hides the shop
 * red-envelope view.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class BigHongbaoCloseListener implements View.OnClickListener {
    private BigHongbaoView view;
    
    BigHongbaoCloseListener(BigHongbaoView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.showSmallHongbao();
        view.shopHongbaoView.setVisibility(View.GONE);
    }
    
}
