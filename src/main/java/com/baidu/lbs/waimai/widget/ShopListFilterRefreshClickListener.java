/*
 * Closes the shop list filter, passing true to hideFilter, on any tap of the view this listener is
 * attached to.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

/**
 * 点击后隐藏筛选项
 */
final class ShopListFilterRefreshClickListener implements View.OnClickListener {

    private ShopListFilterView filterView;

    ShopListFilterRefreshClickListener(ShopListFilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public final void onClick(View v) {
        this.filterView.hideFilter(true);
    }
}
