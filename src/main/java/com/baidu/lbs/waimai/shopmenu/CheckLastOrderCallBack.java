/*
 * HTTP callback for the last-order check that decides whether the one-more header is shown. It
 * shows the loading dialog on start and reads the result from fragment.shopInfoTask. The click
 * listeners it creates reach the fragment through this callback's fragment field.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.text.TextUtils;

import com.baidu.lbs.waimai.model.CheckLastOrderModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

/**
 * 检查上一单（"再来一单"）的回调。
 */
final class CheckLastOrderCallBack implements HttpCallBack {

    /**
     * Package-visible so OrderAgainClickListener and ResetScrollClickListener use the same
     * fragment.
     */
    final ShopMenuFragment fragment;

    CheckLastOrderCallBack(ShopMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(HttpTask task) {
        fragment.showLoadingDialog();
    }

    @Override
    public void onSuccess(HttpTask task) {
        // The dialog is dismissed only while the fragment's ready flag is true.
        if (fragment.ready) {
            fragment.dismissLoadingDialog();
        }
        if (fragment.shopInfoTask != null) {
            // The header is shown only for a non-empty order id other than "0"; otherwise it is
            // removed.
            if (!TextUtils.isEmpty(((CheckLastOrderModel) fragment.shopInfoTask.getModel()).getOrderId()) && !"0".equals(((CheckLastOrderModel) fragment.shopInfoTask.getModel()).getOrderId())) {
                Utils.sendStatistic("order.again.visiable", "show");
                // 显示 one more header
                fragment.categoryHeader.setOnClickListener(new ResetScrollClickListener(this));
                fragment.showOneMoreHeader();
                // 数据填充
                fragment.oneMoreHeader.setData((CheckLastOrderModel) fragment.shopInfoTask.getModel());
                fragment.oneMoreHeader.setOneMoreBtnClkListner(new OrderAgainClickListener(this));
            } else {
                fragment.removeOneMoreHeader();
            }
        }
    }

    @Override
    public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
        if (fragment.ready) {
            fragment.dismissLoadingDialog();
        }
        // On failure the category header is taken off the category list and the one-more button is
        // hidden.
        fragment.categoryList.removeHeaderView(fragment.categoryHeader);
        fragment.oneMoreHeader.setOneMoreVisible(false);
    }
}
