/*
 * Lets a list nested in a scrolling parent hand vertical drags over to that parent at its top or
 * bottom edge, but only when it holds more than MAX_NUMBER items. A real down asks the parent not
 * to intercept. When a move goes up with the last item flush at the bottom, or down with the first
 * item at the top, the list sends itself a synthetic cancel and then a down with isDown cleared.
 * That down passes back through onInterceptTouchEvent and lets the parent intercept again, so the
 * parent can take over the drag.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

public class BrandCombineShopListView extends ListView {
    public BrandCombineShopListView(Context context) {super(context);    }

    public BrandCombineShopListView(Context context, AttributeSet attrs) {super(context, attrs);    }

    public BrandCombineShopListView(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle);   }

    /**
     * Lists with this many items or fewer skip all edge handling and act as a plain ListView.
     */
    public static final int MAX_NUMBER = 5;
    /**
     * Raw Y of the previous event, so each move is compared with the last position, not with the
     * gesture start.
     */
    private float mY = 0;
    /**
     * False only between the synthetic cancel and the synthetic down that follows; the down branch
     * reads it to release the parent.
     */
    private boolean isDown = true;//只有在listview down的时候scroll事件才有效。


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getCount() > MAX_NUMBER) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mY = ev.getRawY();
                    setParentScrollAble(!isDown);
                    isDown = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float mY2 = ev.getRawY();
                    // mY > mY2 means the finger moved up, pushing the content toward its end; with
                    // the last item at the bottom, the list gives up the gesture.
                    if (mY > mY2 && isLastItemVisible()) {
                        MotionEvent e = MotionEvent.obtain(ev);
                        e.setAction(MotionEvent.ACTION_CANCEL);
                        dispatchTouchEvent(e);
                        e.recycle();
                        isDown = false;
                        e = MotionEvent.obtain(ev);
                        e.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(e);
                        e.recycle();
                    } else if (mY < mY2 && isFirstItemVisible()) {
                        MotionEvent e = MotionEvent.obtain(ev);
                        e.setAction(MotionEvent.ACTION_CANCEL);
                        dispatchTouchEvent(e);
                        e.recycle();
                        isDown = false;
                        e = MotionEvent.obtain(ev);
                        e.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(e);
                        e.recycle();
                    }
                    mY = mY2;
                    break;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    private void setParentScrollAble(boolean flag) {
        // A true flag clears the disallow request so the parent may intercept; false blocks it.
        getParent().requestDisallowInterceptTouchEvent(!flag);
    }

    private boolean isFirstItemVisible() {
        // True only when adapter item 0 is the first child and its top is not above the list's top
        // edge.
        return getChildCount() > 0 && getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0;
    }

    protected boolean isLastItemVisible() {
        final Adapter adapter = getAdapter();

        // A missing or empty adapter counts as being at the end, so any upward drag is handed
        // over.
        if (null == adapter || adapter.isEmpty()) {
            return true;
        }

        final int lastItemPosition = adapter.getCount() - 1;
        final int lastVisiblePosition = getLastVisiblePosition();

        // Example: with 10 items (last index 9), a last visible position of 8 or 9 passes; the
        // child is found by offset from the first visible position, capped at the last child, and
        // counts only if its bottom equals the list height exactly.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            final int childIndex = lastVisiblePosition - getFirstVisiblePosition();
            final View lastVisibleChild = getChildAt(Math.min(childIndex, getChildCount() - 1));
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() == getHeight();
            }
        }

        return false;
    }
}
