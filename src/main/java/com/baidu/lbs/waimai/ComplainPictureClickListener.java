/*
 * Chooses a complaint picture slot and picks a photo into it, only while external storage is
 * mounted. Clicking a slot that carries a tag reuses that slot; otherwise the activity's first
 * empty slot is used.
 */
package com.baidu.lbs.waimai;

import android.view.View;
import android.widget.ImageView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.MessageToast;

final class ComplainPictureClickListener implements View.OnClickListener {

    private ShopComplainActivity activity;

    ComplainPictureClickListener(ShopComplainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        Utils.sendStatistic(
                "mypage.set.feedback.pic", "click");
        // Without mounted media only a toast is shown and no slot is chosen.
        if (Utils.isMediaMounted()) {
            if (v.getTag() != null) {
                activity.photoView = (ImageView)v;
                activity.pickPhoto();
            } else {
                activity.photoView = activity.findEmptyPicView();
                // findEmptyPicView may return null, and then no photo is picked.
                if (activity.photoView != null) {
                    activity.pickPhoto();
                }
            }
        } else {
            new MessageToast(activity.activity, "SD卡不可用").show();
        }
    }
}
