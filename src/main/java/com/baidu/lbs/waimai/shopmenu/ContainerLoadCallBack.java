/*
 * HTTP callback for the shop's coupon list that drives the container's gift view. Starting the
 * request posts a menu refresh, and both success and failure post a shop info update first. On
 * success the model from shopMenuTask is stored in couponListModel, and the gift view is filled
 * and shown only when the error number is 0 and coupons exist.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

import com.baidu.lbs.waimai.model.ShopCouponListModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.MessageToast;

/**
 * 获取商铺礼券列表回调。
 */
final class ContainerLoadCallBack implements HttpCallBack {

    private ShopMenuFragmentContainer container;

    ContainerLoadCallBack(ShopMenuFragmentContainer container) {
        this.container = container;
    }

    @Override
    public void onStart(HttpTask task) {
        container.postMenuRefresh();
    }

    @Override
    public void onSuccess(HttpTask task) {
        container.postShopInfoUpdate();
        try {
            container.couponListModel = (ShopCouponListModel) container.shopMenuTask.getModel();
            // A nonzero error number leaves the gift view as it was; a zero with no coupons hides
            // it.
            if (container.couponListModel.getErrorNo() == 0) {
                if (container.couponListModel.hasCoupons()) {
                    container.giftView.setVisibility(View.VISIBLE);
                    container.giftView.setData(container.couponListModel, container.shopId);
                } else {
                    container.giftView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            container.giftView.setVisibility(View.GONE);
            new MessageToast(container.context, e.getLocalizedMessage()).show();
        }
    }

    @Override
    public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
        container.postShopInfoUpdate();
    }
}
