/*
 * Consumes every touch event on the view it is attached to by returning true.
 */
package com.baidu.lbs.waimai.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 屏蔽触事件监听类
 * 
 */
final class ConsumeTouchListener2 implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // True tells Android the listener handled the event, so the view's own touch handling
        // never runs.
        return true;
    }

}
