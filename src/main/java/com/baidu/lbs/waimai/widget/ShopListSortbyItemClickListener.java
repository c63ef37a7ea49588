/*
 * Handles a tap in the sort list of the shop list filter. It sends a statistic for known sort
 * types, selects the tapped entry, and sets the request's sort value and the type label from that
 * entry. It then closes the filter and notifies the listener with group 1.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.util.Utils;

/**
 * 商户列表排序项
 */
final class ShopListSortbyItemClickListener implements AdapterView.OnItemClickListener {

    private ShopListFilterView filterView;

    ShopListSortbyItemClickListener(ShopListFilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position is stored first because the entry is fetched through sortbySelectPos. The
        // listener call at the end reads the same index from sortbyList.
        this.filterView.sortbySelectPos = position;
        ShopFilterModel.Sortby sortby = (ShopFilterModel.Sortby) this.filterView.sortbyGroup.getDataAt(this.filterView.sortbySelectPos);
        // An empty type maps to the default-sort statistic, and month_sales, takeout_price and
        // dtime each have their own key. Any other type sends no click statistic.
        if ("".equals(sortby.getType())) {
            Utils.sendStatistic("shoplistpg.sortbk.defaultbtn", "click");
        } else if ("month_sales".equals(sortby.getType())) {
            Utils.sendStatistic("shoplistpg.sortbk.salesbtn", "click");
        } else if ("takeout_price".equals(sortby.getType())) {
            Utils.sendStatistic("shoplistpg.sortbk.sendpricebtn", "click");
        } else if ("dtime".equals(sortby.getType())) {
            Utils.sendStatistic("shoplistpg.sortbk.sendtimebtn", "click");
        }
        if (sortby != null && sortby.getType() != null) {
            Utils.statFilterEvent(this.filterView.getContext(), "Sortby", this.filterView.whereToUse, sortby.getType());
        }
        this.filterView.sortbyGroup.getSelector().setSelectPos(position);
        // A null entry or type falls back to an empty sort value. The label is the entry's message
        // whenever the entry exists, and empty otherwise.
        if (sortby == null ||
                sortby.getType() == null) {
            this.filterView.requestParams.setSortby(""
                    );
        } else {
            this.filterView.requestParams.setSortby(sortby.getType());
        }
        if (sortby != null) {
            this.filterView.typeLabel = sortby.getMsg();
        } else {
            this.filterView.typeLabel = "";
        }
        this.filterView.hideFilter(false);
        if (this.filterView.onFilterItemClickListener != null) {
            // Group 1 marks a sort change, just as the sibling listeners use 0 for category and 2
            // for welfare.
            this.filterView.onFilterItemClickListener.onFilterItemClick(1, ((ShopFilterModel.Sortby) this.filterView.sortbyList
                    .get(this.filterView.sortbySelectPos)).getMsg());
        }
    }
}
