/*
 * Adapter for the search suggestion list that leaves each row view's creation to the title bar.
 * Rows therefore use the title bar's item view type.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;

final class SearchItemViewFactory extends BaseDataSetAdapter {

    private SearchTitleBar titleBar;

    SearchItemViewFactory(SearchTitleBar titleBar, Context context) {
        super(context);
        this.titleBar = titleBar;
    }

    @Override
    public BaseListItemView createItemView(Context context) {
        return titleBar.createItemView(context);
    }
}
