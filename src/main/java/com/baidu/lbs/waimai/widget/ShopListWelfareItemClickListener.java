/*
 * Handles a tap in the welfare list of the shop list filter. It selects the entry, uses its type
 * as the request promotion and its message as the order label, and sends statistics. It then
 * closes the filter and notifies the listener with group 2.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.util.Utils;

/**
 * 商户优惠信息点击回调
 */
final class ShopListWelfareItemClickListener implements AdapterView.OnItemClickListener {

    private ShopListFilterView filterView;

    ShopListWelfareItemClickListener(ShopListFilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.filterView.welfareGroup.getSelector().setSelectPos(position);
        this.filterView.welfareSelectPos = position;
        ShopFilterModel.Welfare welfare = (ShopFilterModel.Welfare) this.filterView.welfareGroup.getDataAt(position);
        // A null entry or type clears the promotion and sends no event. The label still takes the
        // message whenever the entry exists.
        if (welfare == null
                || welfare.getType() == null) {
            this.filterView.requestParams.setPromotion("");
        } else {
            this.filterView.requestParams.setPromotion(welfare.getType());
            // Type express also sends a dedicated click statistic, in addition to the generic
            // welfare event below.
            if ("express".equals(welfare.getType())) {
                Utils.sendStatistic("shoplistpg.welfarebk.baidushop", "click");
            }
            Utils.statFilterEvent(this.filterView.getContext(), "Welfare", this.filterView.whereToUse, welfare.getMsg());
        }
        if (welfare != null) {
            this.filterView.orderLabel = welfare.getMsg();
        } else {
            this.filterView.orderLabel = "";
        }
        this.filterView.hideFilter(false);
        if (this.filterView.onFilterItemClickListener != null) {
            // The message is read again from welfareList at the stored position.
            this.filterView.onFilterItemClickListener.onFilterItemClick(2, ((ShopFilterModel.Welfare) this.filterView.welfareList
                    .get(this.filterView.welfareSelectPos)).getMsg());
        }
    }
}
