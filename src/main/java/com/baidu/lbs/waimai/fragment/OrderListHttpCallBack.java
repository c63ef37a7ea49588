/*
 * Callback for the request that loads order data into OrderFragment. The loading dialog is shown
 * at start depending on Utils.isEmpty(keyword). On success it hides the dialog and, if the
 * fragment is in the foreground, passes the saved reload flag and keyword to loadOrderDetail. On
 * error it hides the dialog and shows a toast.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.MessageToast;

/**
 * 订单列表回调
 *
 */
final class OrderListHttpCallBack implements HttpCallBack {

    private OrderFragment fragment;
    private boolean reload;
    /**
     * Both reload and keyword are fixed at construction and handed unchanged to loadOrderDetail.
     */
    private char[] keyword;

    OrderListHttpCallBack(OrderFragment fragment, boolean reload, char[] keyword) {
        this.fragment = fragment;
        this.reload = reload;
        this.keyword = keyword;
    }

    @Override
    public final void onException(HttpTask arg0, HttpCallBack.EXCEPTION_TYPE arg1, Exception arg2) {
        // dismiss loading
        fragment.dismissLoadingDialog();

        // show message
        if (fragment.getActivity() != null) {
            // The getActivity() check skips the toast when the fragment is no longer attached.
            new MessageToast(fragment.getActivity(), "订单数据获取失败").show(0);
        }
    }

    @Override
    public final void onStart(HttpTask arg0) {
        if (Utils.isEmpty(keyword)) {
            // show loading
            fragment.showLoadingDialog();
        }
    }

    @Override
    public final void onSuccess(HttpTask arg0) {
        // dismiss loading
        fragment.dismissLoadingDialog();

        // check fragment in foreground
        if (fragment.forground) {
            fragment.loadOrderDetail(reload, keyword);
        }
    }
}
