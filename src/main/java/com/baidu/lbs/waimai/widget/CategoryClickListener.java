/*
 * Sends a click statistic, then opens the non-catering menu of the header's shop for the category
 * behind one grid cell. The category is looked up in the adapter's header on each tap, so the
 * stored position must still index that list.
 */
package com.baidu.lbs.waimai.widget;

import android.text.TextUtils;
import android.view.View;

import com.baidu.lbs.waimai.noncatering.NonCateringShopViewFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class CategoryClickListener implements View.OnClickListener {

    private CategoryGridAdapter adapter;
    private int position;

    CategoryClickListener(CategoryGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
    	Utils.sendStatistic("storepage.storepg.firstcategory", "click");
        // A category without a category id is opened through its dish-activity id instead.
        if (TextUtils.isEmpty(adapter.header.categories.get(position).getCategoryId())) {
            NonCateringShopViewFragment.toNonCateringMenuDishActivity(adapter.header.getContext(), adapter.header.shopId, adapter.header.categories.get(position).getDishActivityId());
        } else {
            NonCateringShopViewFragment.toNonCateringMenu(adapter.header.getContext(), adapter.header.shopId, adapter.header.categories.get(position).getCategoryId());
        }
    }
}
