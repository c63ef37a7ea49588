/*
 * Opens the order phone dialog and logs where the tap came from. The tag is "s" when the current
 * child fragment's class is OrderStatusFragment and "d" otherwise. The dialog is created once,
 * cached in orderHelper, and a statistic keyed "orderdetail.<tag>.callphone" is sent.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import app.dialog.OrderCallPhoneDialog;

/**
 * 我的外卖页面和订单详情页面点击拨打订单联系电话事件
 *
 */
final class OrderCallRecordClickListener implements View.OnClickListener {

    private OrderFragment fragment;

    OrderCallRecordClickListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View param) {
        String tag = "d";
        // Any exception while reading the current fragment is ignored and leaves the tag at "d".
        try {
            if (fragment.getCurrentFragment() != null) {
                String simpleName = fragment.getCurrentFragment().getClass().getSimpleName();
                if ("OrderStatusFragment".equals(simpleName)) {
                    tag = "s";
                }
            }
        } catch (Exception e) {
        }

        // create dialog
        if (fragment.orderHelper == null) {
            // Without order detail or phone info, no dialog is created and no statistic is sent.
            if (fragment.orderDetail == null || fragment.orderDetail.getPhone_info() == null) {
                return;
            }
            fragment.orderHelper = new OrderCallPhoneDialog(fragment.getActivity(),
                    fragment.orderDetail.getPhone_info(),
                    fragment.orderId);
        }

        // The cached dialog is reused, so its tag is reset on every click while its phone info
        // stays as it was when created.
        fragment.orderHelper.setTag(tag);
        fragment.orderHelper.show();

        Utils.sendStatistic("orderdetail." + tag + ".callphone", "click");
    }
}
