/*
 * A ScrollView that tells a registered listener when the user makes a mostly vertical swipe that
 * both starts and ends with the content scrolled to the bottom. dispatchTouchEvent records the
 * down point and whether the view was at the bottom at that moment. On ACTION_UP it compares
 * vertical with horizontal travel and checks the bottom again before calling onScrollBottom. Every
 * event is still passed on to ScrollView, so normal scrolling keeps working.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewWithListener extends ScrollView {

    public ScrollViewWithListener(Context context) {
        super(context);
    }

    public interface OnScrollBottomListener {
        public void onScrollBottom();
    }

    private OnScrollBottomListener scrollListener;

    public ScrollViewWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWithListener(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangedListener(OnScrollBottomListener listener) {
        scrollListener = listener;
    }

    private float touchDownX;
    private float touchDownY;
    private boolean wasAtBottom;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // These are measured from the last stored down point. On ACTION_DOWN that point still
        // belongs to the previous gesture, so the values go unused there.
        int timeDown = (int)Math.abs(x-touchDownX);
        int distance = (int) Math.abs(y - touchDownY);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                // This stored flag lets ACTION_UP ignore gestures that began away from the bottom,
                // even if they end there.
                if(isBottom()){
                    this.wasAtBottom = true;
                }else{
                    this.wasAtBottom = false;
                }
                break;
            // For example, down at (100, 900) and up at (110, 500) gives a vertical travel of 400
            // against a horizontal travel of 10, which counts as a vertical swipe.
            case MotionEvent.ACTION_UP:
                // vertical swipe that started and ended at the bottom
                if (distance > timeDown && isBottom()) {
                    if (wasAtBottom && scrollListener != null) {
                        scrollListener.onScrollBottom();
                    }
                }
                break;

        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isTop() {
        // Treats an overscrolled negative offset as the top too.
        return getScrollY() <= 0;
    }

    public boolean isBottom() {
        boolean atBottom = false;
        View child = getChildAt(0);
        if (child != null) {
            // This is the largest scroll offset: the child height plus vertical padding, minus the
            // view height. For a child of 2000, no padding and a view of 800, that is 1200.
            // Content shorter than the view gives a negative value, which always counts as the
            // bottom.
            int subHeight = child.getHeight() + getPaddingBottom() + getPaddingTop() - this.getHeight();
            atBottom = (this.getScrollY() == subHeight || subHeight < 0);
        } else {
            // With no child, the offset is compared with the padding minus the view height.
            atBottom = getScrollY() == (getPaddingBottom() + getPaddingTop() - this.getHeight());
        }
        return atBottom;
    }
}
