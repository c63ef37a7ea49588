/*
 * Handles a click on one category item: it selects that item, reports its index to the categories
 * adapter, then deselects every other view in the categories list, so only one item stays
 * selected.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class CategoryItemClickListener implements View.OnClickListener {
    final private CategoriesView categories;
    private View itemView;
    private int index;
    
    CategoryItemClickListener(CategoriesView categories, View item, int count) {
        this.categories = categories;
        itemView = item;
        index = count;
    }

    @Override
    public final void onClick(View v) {
        itemView.setSelected(true);
        categories.adapter.onClick(index);
        for (int i = 0; i < categories.views.size(); i++) {
            // Views are compared by reference, not with equals.
            if (categories.views.get(i) != itemView) {
                categories.views.get(i).setSelected(false);
            }
        }
    }

}
