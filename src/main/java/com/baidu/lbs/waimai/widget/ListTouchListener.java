/*
 * Forwards every touch on the view to the list's gesture detector and reports the event as
 * consumed exactly when the detector handles it.
 */
package com.baidu.lbs.waimai.widget;

import android.view.MotionEvent;
import android.view.View;

final class ListTouchListener implements View.OnTouchListener {
    private HorizontalListView listView;

    ListTouchListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return listView.gestureDetector.onTouchEvent(event);
    }
}
