/*
 * Supplies the cells of the header's category grid, reading the categories list and expanded flag
 * from the shared header on every call. The cell count is padded to whole rows, and cells beyond
 * the content render blank. The expand and collapse listeners it attaches receive this adapter,
 * giving them the same header.
 */
package com.baidu.lbs.waimai.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

/**
 * Category grid with three cells per row: at most nine cells while collapsed, and every category
 * plus a collapse cell while expanded.
 */
final class CategoryGridAdapter extends BaseAdapter {
    final NonCateringShopMenuHeader header;

    CategoryGridAdapter(NonCateringShopMenuHeader header) {
        this.header = header;
    }

    @Override
    public final int getCount() {
        int count;
        if (header.expanded) {
            if (header.categories != null && header.categories.size() > 0) {
                // The extra one reserves the collapse cell. Example: 7 categories gives
                // ceil(8/3)=3 rows, 9 cells: 0–6 categories, 7 collapse, 8 blank.
                count = (int) Math.ceil(((double) (header.categories.size() + 1)) / 3) * 3;
            } else {
                count = 0;
            }
        } else {
            if (header.categories != null) {
                // Example: 4 categories gives ceil(5/3)*3=6 cells, the last two blank; 12 gives
                // 15, capped to 9. A non-null empty list still yields 3 blank cells.
                count = Math.min(9, (int) Math.ceil(((double) (header.categories.size() + 1)) / 3) * 3);
            } else {
                count = 0;
            }
        }

        return count;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = (ViewGroup) LayoutInflater.from(header.getContext()).inflate(R.layout.non_catering_category_item, null, false);
        }

        TextView categoryText = (TextView) convertView.findViewById(R.id.category_text);

        // Cleared first so recycled cells past the last entry show no stale text, arrow or click
        // action.
        categoryText.setText("");
        categoryText.setCompoundDrawables(null, null, null, null);
        convertView.setOnClickListener(null);
        // when expanded, the cell right after the last category holds the collapse entry
        if (!header.expanded ? position < header.categories.size() : position <= header.categories.size()) {
            // Only with more than nine categories does the ninth cell become the expand entry;
            // with exactly nine it shows the ninth category.
            if (!header.expanded && position == 8 && header.categories.size() > 9) {
                categoryText.setText("更多");
                categoryText.setCompoundDrawablePadding(Utils.dip2px(header.getContext(), 10.0F));
                categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.category_arrow_down, 0);
                convertView.setOnClickListener(new ExpandCategoriesClickListener(this));
            } else if (position == header.categories.size() && header.expanded) {
                categoryText.setText("收起");
                categoryText.setCompoundDrawablePadding(Utils.dip2px(header.getContext(), 10.0F));
                categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.category_arrow_up, 0);
                convertView.setOnClickListener(new CollapseCategoriesClickListener(this));
            } else {
                categoryText.setCompoundDrawables(null, null, null, null);
                categoryText.setText(header.categories.get(position).getCategoryName());
                // Each cell gets a fresh listener bound to its position, so recycled views never
                // keep an older position.
                convertView.setOnClickListener(new CategoryClickListener(this, position));
            }
        }
        return convertView;
    }
}
