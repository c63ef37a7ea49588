/*
 * Handles the refund detail request held in the fragment's loadTask. On an exception it hides the
 * content and shows the error view with a network-error status and a retry listener that calls
 * loadDetail again. On success it shows the content again. If the error number is "0" and the data
 * set has items, it stores the first item as refundItem and calls access$4300 on the fragment.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.model.RefundItemModel;
import com.baidu.lbs.waimai.model.RefundListModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.ErrorView;
import com.baidu.lbs.waimai.widget.MessageToast;

import java.util.List;

final class RefundDetailHttpCallback implements HttpCallBack {
    /**
     * Package-visible so that RefundRetryListener can reach the fragment and call loadDetail.
     */
    final RefundDetailFragment fragment;

    RefundDetailHttpCallback(RefundDetailFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void onException(HttpTask task, EXCEPTION_TYPE type,
                                  Exception e) {
        this.fragment.dismissLoadingDialog();
        this.fragment.errorView.setVisibility(View.VISIBLE);
        this.fragment.contentScroll.setVisibility(View.GONE);
        this.fragment.errorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
        this.fragment.errorView.setRetryListener(new RefundRetryListener(this));
    }

    @Override
    public final void onStart(HttpTask task) {
    }

    @Override
    public final void onSuccess(HttpTask task) {
        this.fragment.dismissLoadingDialog();
        this.fragment.errorView.setVisibility(View.GONE);
        this.fragment.contentScroll.setVisibility(View.VISIBLE);
        RefundListModel model = (RefundListModel) this.fragment.loadTask
                .getModel();
        // A null model, or any error number other than the string "0", only shows a failure toast,
        // and the content view stays visible.
        if (model == null || !model.getErrorNo().equals("0")) {
            new MessageToast(this.fragment.context, "退款详情获取失败").showToast();
        } else {
            List data = model.getDataSet();
            // A null or empty data set leaves refundItem unchanged and calls nothing more.
            if (data != null && data.size() > 0) {
                this.fragment.refundItem = (RefundItemModel) data.get(0);
                RefundDetailFragment.access$4300(this.fragment);
            }
        }
    }
}
