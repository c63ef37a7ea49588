/*
 * Expands the header's category grid. It sets the expanded flag, grows the grid to fit every
 * category plus the collapse cell, refreshes the adapter, and notifies the footer listener.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class ExpandCategoriesClickListener implements View.OnClickListener {

    private CategoryGridAdapter adapter;

    ExpandCategoriesClickListener(CategoryGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.header.expanded = true;
        ViewGroup.LayoutParams layoutParams = adapter.header.categoryGrid.getLayoutParams();
        // Allows 50dp per row for size + 1 cells: 10 categories give ceil(11/3) = 4 rows, or
        // 200dp, matching the adapter's expanded count of 12.
        layoutParams.height = Utils.dip2px(this.adapter.header.getContext(), 50.0F) * (int) Math.ceil((double) (this.adapter.header.categories.size() + 1) / 3.0D);
        adapter.header.categoryGrid.setLayoutParams(layoutParams);
        this.adapter.notifyDataSetChanged();
        // The header's footerClickListener receives a null view, so it must not rely on its argument.
        adapter.header.footerClickListener.onClick(null);
    }

}
