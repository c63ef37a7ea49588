/*
 * Handles a tap in the shop list's category grid. It marks the tapped position as selected on the
 * shared ShopListFilterView and writes that item's id into the request parameters as the taste. It
 * stores the item's name in distanceLabel, closes the filter panel and passes the name to the
 * filter-item listener.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.util.Utils;

/**
 * 商户列表分类选择回调
 */
final class ShopListAllCategoryItemClickListener implements AdapterView.OnItemClickListener {

    private ShopListFilterView filterView;

    ShopListAllCategoryItemClickListener(ShopListFilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShopFilterModel.Classify categoryClassify = (ShopFilterModel.Classify) this.filterView.classifyGroup.getDataAt(position);
        // Statistics are sent only when the tapped item's name equals the fixed name string.
        if ("\u5168\u90e8".equals(((ShopFilterModel.Classify) this.filterView.classifyGroup.getDataAt(position)).getName())) {
            Utils.sendStatistic("shoplistpg.classifybk.allbtn", "click");
            Utils.statFilterEvent(this.filterView.getContext(), "Category", this.filterView.whereToUse, new StringBuilder("all").append("_")
                    .append(categoryClassify.getName()).toString());
        }
        this.filterView.classifyGroup.getSelector().setSelectPos(position);
        this.filterView.classifySelectPos = position;
        // A missing item or id clears the taste to an empty string and reports an error instead of
        // failing.
        if (categoryClassify == null || categoryClassify.getId() == null) {
            this.filterView.requestParams.setTaste("");
            Utils.reportError(this.filterView.getContext(), "FilterViewCategory", "item==null ");
        } else {
            this.filterView.requestParams.setTaste(categoryClassify.getId());
        }
        if (categoryClassify == null || categoryClassify.getName() == null) {
            this.filterView.distanceLabel = "";
        } else {
            this.filterView.distanceLabel = categoryClassify.getName();
        }
        this.filterView.hideFilter(false);
        if (this.filterView.onFilterItemClickListener != null) {
            // The name is read from classifyList at classifySelectPos, which was just set to
            // position, so classifyList must hold the same items in the same order as
            // classifyGroup.
            this.filterView.onFilterItemClickListener.onFilterItemClick(0, ((ShopFilterModel.Classify) this.filterView.classifyList
                    .get(this.filterView.classifySelectPos)).getName());
        }
    }
}
