/*
 * Photo slot click handler: when storage is mounted, it records which ImageView should receive the
 * picked photo and opens the picker; otherwise it shows a toast.
 */
package com.baidu.lbs.waimai;

import android.view.View;
import android.widget.ImageView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.MessageToast;

final class ComplainPhotoClickListener implements View.OnClickListener {
    private ComplainActivityBase owner;

    ComplainPhotoClickListener(ComplainActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Utils.sendStatistic("mypage.set.feedback.pic", "click");
        if (Utils.isMediaMounted()) {
            // A non-null tag means this slot already holds a chosen file, so the click replaces
            // that photo.
            if (v.getTag() != null) {
                owner.previewImage = (ImageView) v;
                ComplainActivityBase.openPhotoPicker(owner);
            } else {
                // Otherwise the first empty slot is used; if none is free (null), the picker is
                // not opened.
                owner.previewImage = ComplainActivityBase.findEmptyPhotoView(owner);
                if (owner.previewImage != null) {
                    ComplainActivityBase.openPhotoPicker(owner);
                }
            }
        } else {
            new MessageToast(owner.activity, "SD卡不可用").show();
        }
    }
}
