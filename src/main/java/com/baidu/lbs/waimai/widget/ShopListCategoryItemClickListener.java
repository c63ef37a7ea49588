/*
 * Handles a tap in the left, first-level list of a two-level category picker. A left item with no
 * children in childClassifyMap is applied directly: its id becomes the taste, its name the label,
 * the panel closes, and the listener and statistics are notified. A left item with children
 * instead fills the right list with them and highlights the child matching the current taste,
 * leaving the panel open.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.util.Utils;

import java.util.List;

/**
 * 一级分类选择回调
 */
final class ShopListCategoryItemClickListener implements AdapterView.OnItemClickListener {

    private ShopListFilterView filterView;

    ShopListCategoryItemClickListener(ShopListFilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List childClassifyList;
        ShopFilterModel.Classify headerClassify;
        if (this.filterView.leftAdapter != null) {
            this.filterView.leftAdapter.getSelector().setSelectPos(position);
        }
        // childClassifyMap is keyed by left position; a missing or empty list means this row has
        // no second level.
        if (this.filterView.childClassifyMap.get(position) == null
                || ((List) this.filterView.childClassifyMap.get(position)).isEmpty()) {
            headerClassify = (ShopFilterModel.Classify) this.filterView.leftAdapter.getDataAt(position);
            if (headerClassify == null
                    || headerClassify.getId() == null) {
                this.filterView.requestParams.setTaste("");
            } else {
                this.filterView.requestParams.setTaste(headerClassify.getId());

            }
            if (headerClassify == null ||
                    headerClassify.getName() == null) {
                this.filterView.distanceLabel = "";
            } else {
                this.filterView.distanceLabel = headerClassify.getName();
            }
            // The panel closes only in this leaf branch, so choosing a row with children keeps the
            // picker open.
            this.filterView.hideFilter(false);
            if (this.filterView.onFilterItemClickListener != null) {
                this.filterView.onFilterItemClickListener.onFilterItemClick(0,
                        headerClassify != null ? headerClassify.getName() : "");
            }
            Utils.statFilterEvent(this.filterView.getContext(), "Category", this.filterView.whereToUse, headerClassify != null ? headerClassify.getName() : "");
        } else {
            // Tapping the row that is already selected does nothing here, so the right list keeps
            // its data and scroll position.
            if (this.filterView.leftSelectPos != position) {
                childClassifyList = (List) this.filterView.childClassifyMap.get(position);
                ShopFilterModel.Classify clf;
                if (this.filterView.rightAdapter != null) {
                    this.filterView.rightAdapter.setDataList(childClassifyList);
                    int i = 0;
                    // 在二级分类中定位当前选中的口味
                    while (true) {
                        if (i < childClassifyList.size()) {
                            clf = (ShopFilterModel.Classify) childClassifyList
                                    .get(i);
                            // getTaste() must not be null here, since equals is called on it.
                            if (this.filterView.requestParams.getTaste().equals(clf.getId())) {
                                break;
                            }
                            i++;
                        } else {
                            i = 0;
                            break;
                        }
                    }
                    this.filterView.rightAdapter.getSelector().setSelectPos(i);
                    // The right ListView scrolls to the highlighted child so it is visible.
                    this.filterView.categoryListView.getRightListView().setSelection(i);
                }
            }
        }
        // This is set after both branches, so the next tap compares against this row.
        this.filterView.leftSelectPos = position;
    }
}
