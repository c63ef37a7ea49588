/*
 * When the list reports a tap on empty space, closes the shop list filter by calling hideFilter
 * with true.
 */
package com.baidu.lbs.waimai.widget;

/**
 * 点击空白区域隐藏筛选项
 */
final class ShopListFilterEmptySpaceListener implements EmptySpaceDetectListView.OnEmptySpaceClickListener {

    private ShopListFilterView shopListFilterView;

    ShopListFilterEmptySpaceListener(ShopListFilterView view) {
        this.shopListFilterView = view;
    }

    @Override
    public final void onEmptySpaceClick() {
        this.shopListFilterView.hideFilter(true);
    }

}
