/*
 * Hides the share layout on any touch event and returns true, consuming the event so the touched
 * view gets no further handling of it.
 */
package com.baidu.lbs.waimai.widget;

import android.view.MotionEvent;
import android.view.View;

final class ShareLayoutTouchListener implements View.OnTouchListener {

    private WXShareLayout layout;

    ShareLayoutTouchListener(final WXShareLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        layout.setVisibility(View.GONE);
        return true;
    }
}
