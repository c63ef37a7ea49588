/*
 * Handles replies to coupon requests whose model is a CouponClosureModel, for one of two owners
 * chosen by the constructor: a CouponListFragment or a CouponClickListener. When clickListener is
 * set, every callback works on clickListener.fragment and reads its addressTask; otherwise it
 * works on fragment and reads couponUseTask. Both paths dismiss the loading dialog. They toast a
 * server error message when one is given, and otherwise open the result URL with BdwmUrlHandler.
 */
package com.baidu.lbs.waimai.fragment;

import android.text.TextUtils;

import com.baidu.lbs.waimai.model.CouponClosureModel;
import com.baidu.lbs.waimai.util.StatisticsUtil;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.web.BdwmUrlHandler;
import com.baidu.lbs.waimai.widget.MessageToast;

final class CouponClosureCallback implements HttpCallBack {
    private CouponListFragment fragment;
    /**
     * Exactly one of fragment and clickListener is set, by whichever constructor ran. A non-null
     * clickListener selects the gift path in both onException and onSuccess.
     */
    private CouponClickListener clickListener;

    CouponClosureCallback(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    CouponClosureCallback(CouponClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
        // A network failure shows the same retry-later toast on whichever fragment owns the
        // request.
        if (clickListener != null) {
            clickListener.fragment.dismissLoadingDialog();
            new MessageToast(clickListener.fragment.getActivity(), "当前网络异常，请稍后重试").show();
            return;
        }
        fragment.dismissLoadingDialog();
        new MessageToast(fragment.getActivity(), "当前网络异常，请稍后重试").show();
    }

    @Override
    public final void onStart(HttpTask task) {
    }

    @Override
    public final void onSuccess(HttpTask task) {
        if (clickListener != null) {
            onGiftCouponSuccess();
            return;
        }
        fragment.dismissLoadingDialog();
        CouponClosureModel model = (CouponClosureModel) fragment.couponUseTask.getModel();
        // An error toast appears only when errorNo is not "0" and the message is non-empty. A
        // nonzero errorNo with an empty message drops to the URL branch, so a URL is still opened
        // if one is present.
        if (!model.getErrorNo().equals("0")
                && !TextUtils.isEmpty(model.getErrorMsg())) {
            new MessageToast(fragment.getActivity(), model.getErrorMsg()).show();
        } else if (model.getResult() != null
                && !TextUtils.isEmpty(model.getResult().getUrl())) {
            BdwmUrlHandler.handleUrl(model.getResult().getUrl(), fragment.getActivity());
        }
    }

    /**
     * Result of the sky-gift coupon request started by a CouponClickListener.
     */
    private void onGiftCouponSuccess() {
        clickListener.fragment.dismissLoadingDialog();

        CouponClosureModel closureModel = (CouponClosureModel) clickListener
                .fragment.addressTask.getModel();
        if (!closureModel.getErrorNo().equals("0") && !TextUtils.isEmpty(closureModel.getErrorMsg())) {
            new MessageToast(clickListener.fragment.getActivity(), closureModel
                    .getErrorMsg()).show();
        } else {
            if (closureModel.getResult() != null) {
                if (!TextUtils.isEmpty(closureModel.getResult().getUrl())) {
                    String gninetUrl = closureModel.getResult()
                            .getUrl();
                    StatisticsUtil.getInstance();
                    // 更新页面
                    StatisticsUtil.updatePage(StatisticsUtil.Statics.TIANJIANGHONGHAO.value);
                    // Before the URL is opened, the page statistic is updated and a "ready" event
                    // is sent with the fragment's current and last references.
                    Utils.sendNewStatistic(clickListener.fragment.getCurrentReference(),
                    		clickListener.fragment.getLastReference(), "ready", "");
                    BdwmUrlHandler.handleUrl(gninetUrl, clickListener.fragment
                            .getActivity());
                    // The gift dialog is closed only after a non-empty URL has been handled; an
                    // error message or a missing URL leaves it open.
                    clickListener.fragment.skyGiftDialog.close();
                }
            }
        }
    }
}
