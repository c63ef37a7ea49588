/*
 * Calls onFilterHidden whenever the watched layout reports a visibility other than 0, which is
 * View.VISIBLE. Both INVISIBLE and GONE therefore count as hidden, and becoming visible triggers
 * nothing.
 */
package com.baidu.lbs.waimai.widget;

/**
 * 筛选视图不可见时的回调
 */
final class ShopListFilterVisibilityListener implements VisibilityDetectLayout.OnVisibilityChangeListener {

    private ShopListFilterView shopListFilterView;

    ShopListFilterVisibilityListener(ShopListFilterView view) {
        this.shopListFilterView = view;
    }

    @Override
    public final void onVisibilityChanged(int visibility) {
        if (visibility != 0) {
            this.shopListFilterView.onFilterHidden();
        }
    }

}
