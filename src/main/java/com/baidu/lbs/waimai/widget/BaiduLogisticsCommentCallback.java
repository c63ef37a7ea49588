/*
 * Copies the rider details returned by the comment view's request into an order-detail rider
 * model, then shows the rider's name and picture. The view's commentTask is read only in
 * onSuccess, so the task must have finished before this runs. onStart and onException leave the
 * view untouched, so it keeps whatever riderInfo it held before.
 */
package com.baidu.lbs.waimai.widget;

import android.net.Uri;

import com.baidu.lbs.waimai.model.OrderModel;
import com.baidu.lbs.waimai.model.RiderInfo;
import com.baidu.lbs.waimai.model.RiderInfoInComment;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

/**
 * 配送员信息回调
 */
final class BaiduLogisticsCommentCallback implements HttpCallBack {

    /**
     * Comment view whose task result is read here and whose riderInfo, name view and picture view
     * are written on success.
     */
    private BaiduLogisticsCommentView baiduLogisticsCommentView;

    BaiduLogisticsCommentCallback(BaiduLogisticsCommentView view) {
        this.baiduLogisticsCommentView = view;
    }

    @Override
    public final void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
    }

    @Override
    public final void onStart(HttpTask task) {
    }

    @Override
    public final void onSuccess(HttpTask task) {
        RiderInfoInComment model = this.baiduLogisticsCommentView.commentTask.getRiderInfo();
        // A null response and a response without rider data both leave info null, so riderInfo is
        // cleared and the name and picture views keep their earlier content.
        RiderInfo rider = model == null ? null : model.getRiderInfo();
        OrderModel.Result.OrderdetailData.RiderInfo info = null;
        if (rider != null) {
            info = new OrderModel.Result.OrderdetailData.RiderInfo();
            info.setDelivery_id(rider.delivery_id);
            info.setDelivery_name(rider.getDelivery_name());
            info.setDelivery_phone(rider.delivery_phone);
            info.setOn_time_rate(rider.getOn_time_rate());
            info.setPicture(rider.getPicture());
            info.setService_score(rider.getService_score());
        }
        this.baiduLogisticsCommentView.riderInfo = info;
        if (this.baiduLogisticsCommentView.riderInfo != null) {
            this.baiduLogisticsCommentView.riderNameView.setText(this.baiduLogisticsCommentView.riderInfo.getDelivery_name());
            // The picture string is parsed into a URI as it is and passed to the image view.
            this.baiduLogisticsCommentView.riderPictureView.setImageURI(Uri.parse(this.baiduLogisticsCommentView.riderInfo.getPicture()));
        }
    }
}
