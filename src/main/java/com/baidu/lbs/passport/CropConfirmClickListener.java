/*
 * Confirm button on the crop screen; the actual work is done by ImageCropActivity.confirmCrop on
 * the given activity.
 */
package com.baidu.lbs.passport;

import android.view.View;

final class CropConfirmClickListener implements View.OnClickListener {
    private ImageCropActivity activity;

    CropConfirmClickListener(final ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        ImageCropActivity.confirmCrop(this.activity);
    }
}
