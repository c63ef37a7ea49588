/*
 * A ScrollView that forwards every scroll change to a listener and also detects an upward swipe
 * made while already at the bottom. dispatchTouchEvent records the touch-down point and bottom
 * state, then checks them on touch-up. Events are always passed on to the normal ScrollView
 * handling afterwards.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewWithListener extends ScrollView {
    public ScrollListener scrollListener;
    public float touchDownX;
    public float touchDownY;
    public boolean touchedAtBottom;

    public ScrollViewWithListener(Context context) {
        super(context);
    }

    public ScrollViewWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWithListener(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangedListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        float currentY = ev.getY();
        // On ACTION_DOWN these shifts are computed against the previous gesture's start and are
        // not used.
        int shiftX = (int) Math.abs(currentX - touchDownX);
        int shiftY = (int) Math.abs(currentY - touchDownY);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = currentX;
                touchDownY = currentY;
                touchedAtBottom = isAtBottom();
                break;
            case MotionEvent.ACTION_UP:
                // An upward swipe that started and ended at the bottom
                boolean isMovedUp = (currentY-touchDownY)<0;
                // For example, a touch-down at (100,500) and a touch-up at (110,300) give shiftX
                // 10 and shiftY 200, so this is a mostly vertical upward swipe.
                if (shiftY > shiftX && isMovedUp && isAtBottom() && touchedAtBottom) {
                    if (scrollListener != null)
                        scrollListener.onReachBottom();
                }
                break;
            default:
                break;
        }
        // The listener only observes the gesture; the event still reaches the ScrollView, so
        // scrolling works as usual.
        return super.dispatchTouchEvent(ev);
    }

    public boolean isAtTop() {
        return (getScrollY() <= 0);
    }

    public boolean isAtBottom() {
        boolean isAtBottom = true;
        View view = getChildAt(0);
        if (view != null) {
            // This is the largest scroll offset. With a 1200 px child, no padding and an 800 px
            // view it is 400. A negative value means the content is shorter than the view, which
            // counts as being at the bottom.
            int diff = (view.getHeight() + getPaddingBottom() + getPaddingTop() - getHeight());
            isAtBottom = (getScrollY() == diff) || (diff < 0);
        } else {
            isAtBottom = (getScrollY() == getPaddingTop() + getPaddingBottom() - getHeight());
        }
        return isAtBottom;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent is updated first, so listeners see the new scroll position already applied.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public interface ScrollListener {
        public void onScrolled(int l, int t, int oldl, int oldt);

        public void onReachBottom();
    }
}
