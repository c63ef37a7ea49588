/*
 * Starts ImagePickerActivity for a result, so the picked image comes back to AccountManageActivity
 * under request code 1001.
 */
package com.baidu.lbs.passport;

import android.content.Intent;
import android.view.View;

final class ImagePickerClickListener implements View.OnClickListener {
    private AccountManageActivity activity;

    ImagePickerClickListener(final AccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Intent intent = new Intent(this.activity, ImagePickerActivity.class);
        this.activity.startActivityForResult(intent, 1001);
    }
}
