/*
 * Retries loading the coupon list after a failure. It shows the loading dialog and hides the error
 * view, then builds a new CouponListTask from the fragment's stored shop id, pay platform, total
 * price, list URL and type, and executes it.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.net.http.task.json.CouponListTask;

final class CouponListRetryListener implements View.OnClickListener {
    private CouponListTaskCallback callback;

    CouponListRetryListener(CouponListTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        callback.fragment.showLoadingDialog();
        callback.fragment.errorView.setVisibility(View.GONE);
        // The new task replaces fragment.couponListTask and reports to fragment.httpCallback.
        callback.fragment.couponListTask = new CouponListTask(callback.fragment.getActivity(), callback.fragment.httpCallback, callback.fragment.shopId, callback.fragment.payPlat, callback.fragment.totalPrice, CouponListFragment.couponListUrl, callback.fragment.type);
        callback.fragment.couponListTask.execute();
    }
}
