/*
 * Handles a tap in the second-level category list. The tapped child's id becomes the request taste
 * and its name the label. A child whose name equals the fixed escaped name stands for its
 * first-level parent, whose id and name are used instead. It then sends statistics, closes the
 * filter and notifies the listener with group 0 and the chosen name. leftSelectPos must already
 * point at the parent, as the first-level listener sets it.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.util.Utils;

/**
 * 二级分类选择回调
 */
final class ShopListSubCategoryItemClickListener implements AdapterView.OnItemClickListener {

    private ShopListFilterView filterView;

    ShopListSubCategoryItemClickListener(ShopListFilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Utils.sendStatistic("shoplistpg.classifybk.secondary", "click");
        // The position is stored and highlighted before the entry is read; the right adapter
        // supplies the tapped child.
        this.filterView.rightSelectPos = position;
        if (this.filterView.rightAdapter != null) {
            this.filterView.rightAdapter.getSelector().setSelectPos(position);
        }
        ShopFilterModel.Classify rightClassify = (ShopFilterModel.Classify) this.filterView.rightAdapter.getDataAt(position);
        ShopFilterModel.Classify headerClassify = (ShopFilterModel.Classify) this.filterView.leftAdapter.getDataAt(this.filterView.leftSelectPos);
        // The parent is looked up at leftSelectPos. The swap applies only when the tapped child's
        // name equals the fixed escaped name.
        if ("\u5168\u90e8".equals(rightClassify.getName())) {
            rightClassify = headerClassify;
        }
        if (rightClassify == null || rightClassify.getId() == null) {
            this.filterView.requestParams.setTaste("");

        } else {
            this.filterView.requestParams.setTaste(rightClassify.getId());
        }
        if (rightClassify ==
                null ||
                rightClassify.getName() == null) {
            this.filterView.distanceLabel = "";
        } else if ("\u5168\u90e8".equals(rightClassify.getName())) {
            this.filterView.distanceLabel =
                    ((ShopFilterModel.Classify) this.filterView.leftAdapter.getDataAt(this.filterView.leftSelectPos))
                            .getName();
        } else {
            this.filterView.distanceLabel = rightClassify.getName();
        }
        if (rightClassify != null &&
                rightClassify.getName() != null) {
            if (headerClassify.getName() != null) {
                // The event label is the parent name, a colon, then the chosen name. For example,
                // parent "A" and child "B" give "A:B", and after the swap the result is "A:A".
                Utils.statFilterEvent(this.filterView.getContext(), "Category", this.filterView.whereToUse, new StringBuilder(String.valueOf(headerClassify.getName())).append(":")
                        .append(rightClassify.getName()).toString());
            }
        }
        this.filterView.hideFilter(false);
        if (this.filterView.onFilterItemClickListener != null) {
            this.filterView.onFilterItemClickListener.onFilterItemClick(0,
                    rightClassify.getName());
        }
    }
}
