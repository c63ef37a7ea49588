/*
 * Collapses the header's category grid. It clears the expanded flag, shrinks the grid to the
 * collapsed row count, refreshes the adapter, and then notifies the header's footer listener.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class CollapseCategoriesClickListener implements View.OnClickListener {
    private CategoryGridAdapter adapter;

    CollapseCategoriesClickListener(CategoryGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.header.expanded = false;
        ViewGroup.LayoutParams layoutParams = adapter.header.categoryGrid.getLayoutParams();
        // Allows 50dp per row for at most nine categories: 10 categories give ceil(9/3) = 3 rows
        // (150dp), and 4 give ceil(4/3) = 2 rows.
        layoutParams.height = Utils.dip2px(this.adapter.header.getContext(), 50.0F)
                * (int) Math.ceil((double) (Math.min(9, this.adapter.header.categories.size())) / 3.0D);
        adapter.header.categoryGrid.setLayoutParams(layoutParams);
        this.adapter.notifyDataSetChanged();
        // As on expand, the header's footerClickListener receives a null view.
        adapter.header.footerClickListener.onClick(null);
    }
}
