/*
 * Click handler that finishes the BigImageActivity it was built with, which closes the full-screen
 * image screen on any tap.
 */
package com.baidu.lbs.waimai.shopdetail;

import android.view.View;

final class CloseImageClickListener implements View.OnClickListener {
    private BigImageActivity activity;

    CloseImageClickListener(BigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
