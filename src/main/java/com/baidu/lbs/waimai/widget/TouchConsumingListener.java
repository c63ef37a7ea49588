/*
 * Consumes every touch on the view it is attached to, so that view handles none itself.
 */
package com.baidu.lbs.waimai.widget;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumingListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
