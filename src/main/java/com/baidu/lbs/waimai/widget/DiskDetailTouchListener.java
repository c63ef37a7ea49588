/*
 * Starts loading the dish's graphic description as soon as a finger touches down on the attached
 * view. Returning false leaves the event to the view's own handling.
 */
package com.baidu.lbs.waimai.widget;

import android.view.MotionEvent;
import android.view.View;

final class DiskDetailTouchListener implements View.OnTouchListener {

    private ShopMenuDiskDetailView diskDetailView;

    DiskDetailTouchListener(final ShopMenuDiskDetailView diskDetailView) {
        this.diskDetailView = diskDetailView;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            diskDetailView.loadGraphicDescription();
            break;
        default:
            break;
        }
        return false;
    }
}
