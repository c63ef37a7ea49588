package com.baidu.lbs.waimai.fragment;

import android.text.TextUtils;

import com.baidu.lbs.waimai.model.CouponClosureModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.web.BdwmUrlHandler;
import com.baidu.lbs.waimai.widget.MessageToast;

final class CouponClosureCallback implements HttpCallBack {
    private CouponListFragment fragment;

    CouponClosureCallback(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any network exception gets a generic retry-later toast.
     */
    @Override
    public final void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
        fragment.dismissLoadingDialog();
        new MessageToast(fragment.getActivity(), "当前网络异常，请稍后重试").show();
    }

    @Override
    public final void onStart(HttpTask task) {
    }

    @Override
    public final void onSuccess(HttpTask task) {
        fragment.dismissLoadingDialog();
        CouponClosureModel model = (CouponClosureModel) fragment.couponUseTask.getModel();
        // A non-"0" error number shows its message; if that message is empty, the URL branch below
        // still runs.
        if (!model.getErrorNo().equals("0")
                && !TextUtils.isEmpty(model.getErrorMsg())) {
            new MessageToast(fragment.getActivity(), model.getErrorMsg()).show();
        } else if (model.getResult() != null
                && !TextUtils.isEmpty(model.getResult().getUrl())) {
            // Reached only with a non-empty result URL; otherwise nothing more happens.
            BdwmUrlHandler.handleUrl(model.getResult().getUrl(), fragment.getActivity());
        }
    }
}
