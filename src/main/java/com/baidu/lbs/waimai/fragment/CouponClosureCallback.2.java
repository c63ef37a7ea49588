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
    
    CouponClosureCallback(CouponClickListener clickListener){
        this.clickListener=clickListener;
    }
    
    private CouponClickListener clickListener;

    @Override
    public void onStart(HttpTask task) {
    }

    @Override
    public void onException(HttpTask task, EXCEPTION_TYPE exception, Exception err) {
        // The loading dialog is dismissed on both failure and success.
        clickListener.fragment.dismissLoadingDialog();
        new MessageToast(clickListener.fragment.getActivity(), "当前网络异常，请稍后重试").show();
    }

    @Override
    public void onSuccess(HttpTask task) {

        clickListener.fragment.dismissLoadingDialog();

        CouponClosureModel closureModel = (CouponClosureModel) clickListener
                .fragment.addressTask.getModel();
        // The server message is shown only when errorNo is not "0" and the message is non-empty. A
        // nonzero code with an empty message falls through and still opens a returned URL.
        if (!closureModel.getErrorNo().equals("0") && !TextUtils.isEmpty(closureModel.getErrorMsg())) {
            new MessageToast(clickListener.fragment.getActivity(), closureModel
                    .getErrorMsg()).show();
        } else {
            if (closureModel.getResult() != null) {
                // Without a URL nothing more happens and the gift dialog stays open.
                if (!TextUtils.isEmpty(closureModel.getResult().getUrl())) {
                    String gninetUrl = closureModel.getResult()
                            .getUrl();
                    StatisticsUtil.getInstance();
                    // 更新页面
                    StatisticsUtil.updatePage(StatisticsUtil.Statics.TIANJIANGHONGHAO.value);
                    // Both statistics are sent before the URL is handled.
                    Utils.sendNewStatistic(clickListener.fragment.getCurrentReference(),
                    		clickListener.fragment.getLastReference(), "ready", "");
                    BdwmUrlHandler.handleUrl(gninetUrl, clickListener.fragment
                            .getActivity());
                    // The gift dialog closes only after the URL has been handed off.
                    clickListener.fragment.skyGiftDialog.close();
                }
            }
        }
    }
}
