/*
 * Cancel button on the crop screen; it returns RESULT_CANCELED to the caller and closes
 * ImageCropActivity without using the crop.
 */
package com.baidu.lbs.passport;

import android.app.Activity;
import android.view.View;

final class CropCancelClickListener implements View.OnClickListener {
    private ImageCropActivity activity;

    CropCancelClickListener(final ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
