/*
 * A ListView placed inside a scrolling parent that gives the gesture to the parent once the user
 * drags past the list's top or bottom edge. This only happens when it holds more than five items.
 * When a move reaches an edge, the list sends itself a synthetic cancel, clears interceptable and
 * sends itself a synthetic down. That down re-enters the intercept method, which then lets the
 * parent intercept and resets the flag. lastRawY carries the previous finger position between move
 * events.
 */
package me.ele.star.waimaihostutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

public class BrandCombineShopListView extends ListView {

    public static final int MIN_ITEM_COUNT = 5;
    public boolean interceptable;
    public float lastRawY = 0;

    public BrandCombineShopListView(Context context) {
        super(context);
        interceptable = true;
    }

    public BrandCombineShopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        interceptable = true;
    }

    public BrandCombineShopListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        interceptable = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With five or fewer items the edge handoff is skipped and the list behaves as a plain
        // ListView.
        if (getCount() > MIN_ITEM_COUNT) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawY = ev.getRawY();
                    // The double negation means the parent's disallow flag equals interceptable.
                    // The flag is true on a real down, which keeps the parent out, and false on
                    // the synthetic down, which lets it take over.
                    setParentTouchIntercept(!interceptable);
                    interceptable = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float rawY = ev.getRawY();
                    // Raw screen coordinates keep the reference steady while the list itself
                    // scrolls. When lastRawY is greater than rawY, the finger is moving up toward
                    // the end of the content.
                    if (lastRawY > rawY && isAtBottom()) {
                        MotionEvent cancelEvent = MotionEvent.obtain(ev);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        dispatchTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                        interceptable = false;

                        MotionEvent startEvent = MotionEvent.obtain(ev);
                        startEvent.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(startEvent);
                        startEvent.recycle();
                    } else if (lastRawY < rawY && isAtTop()) {
                        MotionEvent cancelEvent = MotionEvent.obtain(ev);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        dispatchTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                        interceptable = false;

                        MotionEvent startEvent = MotionEvent.obtain(ev);
                        startEvent.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(startEvent);
                        startEvent.recycle();
                    }
                    // Updated on every move, so the direction reflects the latest step and not the
                    // total distance since the down event.
                    lastRawY = rawY;
                    break;
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void setParentTouchIntercept(boolean intercept) {
        getParent().requestDisallowInterceptTouchEvent(!intercept);
    }

    private boolean isAtTop() {
        // The list counts as at the top when the first item is shown and its top edge is not above
        // the list's top edge.
        if (getChildCount() > 0 && getFirstVisiblePosition() == 0
                && getChildAt(0).getTop() >= 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isAtBottom() {
        Adapter adapter = getAdapter();
        // Without items the list counts as scrolled to the bottom
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }

        int lastItemPosition = adapter.getCount() - 1;
        int lastVisiblePosition = getLastVisiblePosition();
        // Either of the last two positions qualifies. With 10 items, lastItemPosition is 9, so a
        // last visible position of 8 or 9 passes. The child index is clamped to the attached
        // children, and the list counts as at the bottom only when that child ends exactly at the
        // view's height.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            final View lastVisibleChild =
                    getChildAt(Math.min(lastVisiblePosition - getFirstVisiblePosition(),
                            getChildCount() - 1));

            if (lastVisibleChild != null) {
                if (lastVisibleChild.getBottom() == getHeight()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }
}
