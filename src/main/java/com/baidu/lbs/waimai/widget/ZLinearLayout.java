/*
 * Linear layout whose touch interception and touch handling can each be handed to a listener. When
 * a listener is set, its answer replaces the default; when none is set, standard LinearLayout
 * behaviour applies.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ZLinearLayout extends LinearLayout{

    private OnTouchListener touchListener;

    private OnInterceptTouchEventListener interceptListener;

    public ZLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ZLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZLinearLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptListener != null) {
            // The listener decides without seeing the event.
            return interceptListener.onIntercept();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null ) {
            return touchListener.onTouch(this,event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {

        // Stored instead of passed to super, so View's dispatchTouchEvent does not call it;
        // onTouchEvent calls it instead and returns its result.
        this.touchListener = l;
    }

    public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener l) {

        this.interceptListener = l;
    }

    public interface OnInterceptTouchEventListener {

        public boolean onIntercept();
    }

}
