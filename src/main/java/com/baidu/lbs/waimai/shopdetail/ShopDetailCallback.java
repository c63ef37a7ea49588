/*
 * HTTP callback for the shop-detail request that dismisses the fragment's loading dialog, then
 * shows either the content or the error view.
 */
package com.baidu.lbs.waimai.shopdetail;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.MessageToast;

final class ShopDetailCallback implements HttpCallBack {
    private ShopDetailFragment fragment;

    ShopDetailCallback(ShopDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
        fragment.loadingDialog.dismiss();
        new MessageToast(fragment.context, "商户信息获取失败，请稍后重试").show(0);
        fragment.showErrorView();
    }

    @Override
    public final void onStart(HttpTask task) {
    }

    @Override
    public final void onSuccess(HttpTask task) {
        // The dialog is dismissed before anything else, so it closes on every success path,
        // including the null and exception cases.
        fragment.loadingDialog.dismiss();
        try {
            fragment.shopDetail = fragment.shopDetailTask.getShopDetail();
            // A null detail shows the error view without a toast, unlike the exception branch
            // below.
            if (fragment.shopDetail == null) {
                fragment.showErrorView();
                return;
            }
            fragment.showContent();
            fragment.onShopDetailLoaded();
        } catch (Exception e) {
            new MessageToast(fragment.context, "商户信息获取失败，请稍后重试").show(0);
            fragment.showErrorView();
        }
    }
}
