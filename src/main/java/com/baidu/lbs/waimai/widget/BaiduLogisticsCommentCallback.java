package com.baidu.lbs.waimai.widget;

import android.net.Uri;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

/**
 * 配送员信息回调
 */
final class BaiduLogisticsCommentCallback implements HttpCallBack {

    private BaiduLogisticsCommentView baiduLogisticsCommentView;

    BaiduLogisticsCommentCallback(BaiduLogisticsCommentView view) {
        this.baiduLogisticsCommentView = view;
    }

    /**
     * Failures are ignored; the views keep whatever they showed before.
     */
    @Override
    public final void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
    }

    @Override
    public final void onStart(HttpTask task) {
    }

    @Override
    public final void onSuccess(HttpTask task) {
        // riderInfo is overwritten even with null, so later reads then see no rider.
        this.baiduLogisticsCommentView.riderInfo = this.baiduLogisticsCommentView.commentTask.getCommentModel().getRiderInfo();
        // Null rider info leaves the name and avatar views untouched.
        if (this.baiduLogisticsCommentView.riderInfo != null) {
            this.baiduLogisticsCommentView.riderNameView.setText(this.baiduLogisticsCommentView.riderInfo.getDelivery_name());
            // The picture string is parsed into a Uri, and the view loads the avatar from it.
            this.baiduLogisticsCommentView.riderAvatarView.setImageURI(Uri.parse(this.baiduLogisticsCommentView.riderInfo.getPicture()));
        }
    }
}
