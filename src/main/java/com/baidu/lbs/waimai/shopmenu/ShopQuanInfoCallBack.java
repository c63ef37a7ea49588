/*
 * HTTP callback that passes the shop's user coupon info from shopDetailTask to the container's
 * header view. Start and failure do nothing.
 */
package com.baidu.lbs.waimai.shopmenu;

import com.baidu.lbs.waimai.model.ShopQuanInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class ShopQuanInfoCallBack implements HttpCallBack {

    private ShopMenuFragmentContainer container;

    ShopQuanInfoCallBack(ShopMenuFragmentContainer container) {
        this.container = container;
    }

    @Override
    public void onStart(HttpTask task) {
        // do nothing
    }

    @Override
    public void onSuccess(HttpTask task) {
        try {
            ShopQuanInfoModel shopQuanInfoModel = (ShopQuanInfoModel) container.shopDetailTask.getModel();
            // The error number is compared as the string "0"; any other value leaves the header
            // unchanged, and a failed cast or read is printed and ignored.
            if ("0".equals(shopQuanInfoModel.getErrorNo())) {
                container.headerView.setUserCouponInfo(container.shopId, shopQuanInfoModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
        // do nothing
    }
}
