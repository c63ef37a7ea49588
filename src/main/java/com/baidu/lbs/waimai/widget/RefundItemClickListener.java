/*
 * Opens the refund detail screen for the clicked refund, using the refund number and order id from
 * the item's model, then sends a click statistic.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.RefundDetailActivity;
import com.baidu.lbs.waimai.util.Utils;

/**
 * 点击列表项
 * 
 */
final class RefundItemClickListener implements View.OnClickListener {

    private RefundItemView itemView;

    RefundItemClickListener(RefundItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        RefundDetailActivity.toRefundDetail(itemView.getContext(),
                itemView.mModel.getRefund_info().getSp_refund_no(),
                itemView.mModel.getRefund_info().getOrder_id());
        Utils.sendStatistic("mypage.tuikuan.detail", "click");
    }
}
