/*
 * On a click of the rider photo, records a statistic and opens the rider dialog, but only when
 * rider info has been set and it carries a non-null delivery name.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.util.Utils;

final class RiderPhotoClickListener implements View.OnClickListener {

    private BaiduLogisticsCommentView commentView;

    RiderPhotoClickListener(BaiduLogisticsCommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public final void onClick(View view) {
        Utils.sendStatistic("addcommentpg.riderphoto", "click");

        if (commentView.riderInfo != null && commentView.riderInfo.getDelivery_name() != null) {
            BaiduLogisticsCommentView.showRiderDialog(commentView, commentView.riderInfo);
        }
    }
}
