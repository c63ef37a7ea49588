/*
 * Handles the reply to an add-coupon request for a CouponListFragment. It reads the outcome from
 * the fragment's couponCheckTask rather than from the task passed in. An errorNo of "0" shows a
 * success toast and reloads the coupon list; any other value toasts the server's error message.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.net.http.task.json.CouponListTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.MessageToast;

final class AddCouponCallback implements HttpCallBack {
    private CouponListFragment fragment;

    AddCouponCallback(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart(HttpTask task) {
    }

    @Override
    public final void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
    }

    @Override
    public final void onSuccess(HttpTask task) {
        // Only the exact string "0" counts as success, so a null errorNo takes the else branch.
        // onStart and onException are empty, so a network failure shows nothing here.
        if ("0".equals(((JSONModel) fragment.couponCheckTask.getModel()).getErrorNo())) {
            new MessageToast(fragment.getActivity(), R.drawable.coupon_add_success, "代金券添加成功").showWithDuration(0);
            // The new task replaces fragment.couponListTask, reports to fragment.httpCallback and
            // reuses the fragment's stored shop, pay platform, price and type.
            fragment.couponListTask = new CouponListTask(fragment.getActivity(), fragment.httpCallback, fragment.shopId,
                    fragment.payPlat, fragment.totalPrice, CouponListFragment.couponListUrl, fragment.type);
            fragment.couponListTask.execute();
        } else {
            new MessageToast(fragment.getActivity(), ((JSONModel) fragment.couponCheckTask.getModel()).getErrorMsg()).showWithDuration(0);
        }
    }
}
