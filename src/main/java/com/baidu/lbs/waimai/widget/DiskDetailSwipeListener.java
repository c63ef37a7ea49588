/*
 * Watches vertical drags on the dish detail view. Once a clear vertical move is seen and the dish
 * has a graphic description that is not yet loaded, it triggers loading it. It always returns
 * false, so the view keeps its own touch handling.
 */
package com.baidu.lbs.waimai.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

final class DiskDetailSwipeListener implements View.OnTouchListener {

    private ShopMenuDiskDetailView diskDetailView;
    private float lastX;
    private float lastY;
    private float lastVerticalDelta;
    private ViewConfiguration viewConfiguration;
    /**
     * Platform minimum distance, scaled for the device, before a move counts as a drag.
     */
    private int touchSlop;

    DiskDetailSwipeListener(final ShopMenuDiskDetailView diskDetailView) {
        this.diskDetailView = diskDetailView;
        viewConfiguration = ViewConfiguration.get(diskDetailView.context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        // lastX and lastY change only on ACTION_DOWN, so dx and dy are measured from where the
        // gesture began, not from the previous move.
        final int dx = (int) Math.abs(x - lastX);
        final int dy = (int) Math.abs(y - lastY);

        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = x;
            lastY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            if (dy > touchSlop && dy > dx) {
                final float delta = y - lastY;
                // A downward drag loads only when dy is smaller than on the previous move event,
                // meaning the finger has turned back toward its start. An upward drag loads at
                // once.
                if (delta > 0) {
                    if (dy < lastVerticalDelta
                            && diskDetailView.dishModel.hasGraphicDescription()
                            && !diskDetailView.graphicDescLoaded) {
                        diskDetailView.loadGraphicDescription();
                    }
                } else {
                    if (diskDetailView.dishModel.hasGraphicDescription()
                            && !diskDetailView.graphicDescLoaded) {
                        diskDetailView.loadGraphicDescription();
                    }
                }
            }
            lastVerticalDelta = dy;
            break;
        default:
            break;
        }
        return false;
    }
}
