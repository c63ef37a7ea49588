/*
 * List view that declines to intercept a vertical move when ViewUtils.canScrollAt reports that the
 * content at the touch point can scroll, so that content keeps the gesture. Every other event goes
 * through ListView's normal interception.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import me.ele.star.waimaihostutils.utils.ViewUtils;

public class CustomListView extends ListView {

    private float lastTouchY;

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean intercept = false;

        int action = e.getAction();
        float x = e.getX();
        float y = e.getY();
        // Distance moved since the last recorded y; for example, a down at 100 and a move at 130
        // give 30. lastTouchY is refreshed only on down and on moves left to the content.
        float scrollY = y - lastTouchY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                //上下滑动包含在此view中
                if (ViewUtils.canScrollAt(this, false, (int) scrollY, (int) x, (int) y)) {
                    lastTouchY = y;
                    return intercept;
                }
                break;
        }

        intercept = super.onInterceptTouchEvent(e);
        return intercept;
    }
}
