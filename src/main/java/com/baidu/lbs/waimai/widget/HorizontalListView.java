/*
 * Lays adapter views out in a single horizontal row inside onLayout, keeping only the children
 * that cover the visible width. Touches go through a GestureDetector: drags move nextX, flings
 * drive a Scroller, and each change calls requestLayout. onLayout clamps nextX into 0..maxX, moves
 * children that left the screen into a reuse queue, adds views from the adapter on either side,
 * then places the children from displayOffset. currentX is the scroll position last laid out and
 * nextX the one wanted. While the Scroller is unfinished, onLayout posts a ListLayoutRunnable.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its adapter's views out in one row and scrolls sideways (search tags, the
 * "eat what" header). Item views leaving the screen are kept for reuse; a tap on an item reaches
 * the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Adapter position just left of the first child, -1 when the first child is item 0.
     * rightViewIndex is the next position to add on the right, and equals getCount() once the last
     * item is shown.
     */
    private int leftViewIndex = -1;
    private int rightViewIndex = 0;
    private int currentX;
    private int nextX;
    /**
     * Stays at MAX_VALUE until fillList has measured the last adapter item, so until then
     * scrolling right is not bounded.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * X of the first child's left edge, zero or negative; positionItems lays the children end to
     * end from here.
     */
    private int displayOffset = 0;
    private boolean dataChanged = false;
    private final Scroller scroller;
    final GestureDetector gestureDetector;
    /**
     * Views that left the screen, handed back to the adapter as convertView. poll() gives null
     * when the queue is empty.
     */
    private final Queue<View> removedViewQueue = new LinkedList<View>();
    private final DataSetObserver dataObserver = new ListDataObserver(this);

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling. Returning true lets the detector receive the rest
                // of the gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises nextX and shows
                // items further along the row.
                nextX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated for the same reason, and the range 0..maxX bounds where
                // the fling can end.
                scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        // Children map to adapter positions in order after leftViewIndex. For
                        // example, with leftViewIndex 2, the third child (i = 2) is position 5.
                        int position = leftViewIndex + 1 + i;
                        if (getOnItemClickListener() != null) {
                            getOnItemClickListener().onItemClick(HorizontalListView.this, child, position,
                                    adapter.getItemId(position));
                        }
                        // Only the first child containing the tap is reported.
                        break;
                    }
                }
                return true;
            }
        });
        clearState();
    }

    /** Marks the data as changed, so the next layout rebuilds the row where it was scrolled to. */
    static void resetLayoutState(HorizontalListView listView) {
        // Uses the same monitor as the synchronized onLayout, so the flag is not set halfway
        // through a layout pass.
        synchronized (listView) {
            listView.dataChanged = true;
        }
    }

    static void clearCachedItems(HorizontalListView listView) {
        // Forgets reusable views so that views built by one adapter are never passed to another.
        listView.removedViewQueue.clear();
    }

    /** Drops the laid-out item views; the next layout takes them again from the adapter. */
    void refreshLayoutState() {
        // Removes children without requesting a layout; callers request one themselves.
        removeAllViewsInLayout();
    }

    /** Back to the start: nothing scrolled, nothing laid out. */
    synchronized void clearState() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        // Resetting maxX means the end of the row is measured again when the last item is next
        // laid out.
        maxX = Integer.MAX_VALUE;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering stops data changes in the old adapter from marking this list dirty.
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Order: empty the reuse queue, drop the children, reset the scroll state, then lay out
        // from the start.
        clearCachedItems(this);
        refreshLayoutState();
        clearState();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** Scrolls smoothly to x pixels from the start of the row (past the end stops at the end). */
    public synchronized void scrollTo(int x) {
        // Animates from nextX to x with the Scroller's default duration; for example, nextX 100
        // and x 40 give a delta of -60. The clamp in onLayout stops it at 0 or maxX.
        scroller.startScroll(nextX, 0, x - nextX, 0);
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before the children do. The result is true if either the
        // detector or super handled the event.
        boolean handled = gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) | handled;
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            int oldCurrentX = currentX;
            clearState();
            removeAllViewsInLayout();
            // Rebuilds at the old scroll position. For example, if the list was scrolled to 300,
            // currentX is now 0 and nextX is 300, so dx is -300. fillList then adds items from 0
            // until past 300 + width, and positionItems shifts them 300 px left.
            nextX = oldCurrentX;
            dataChanged = false;
        }
        // True while a fling or scrollTo animation is running; its current x becomes the target.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamping also force-finishes the Scroller, so no more layouts get posted once an end is
        // reached.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // Negative when scrolling toward the end. For example, currentX 100 and nextX 130 give
        // -30, which moves every child 30 px left.
        int dx = currentX - nextX;
        // Removal comes first so its views are in the queue for fillList to reuse. All three steps
        // judge edges as they will be after the shift by dx.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        // Updated only after fillList, because maxX is computed from the old currentX plus the
        // unshifted edge.
        currentX = nextX;
        if (!scroller.isFinished()) {
            // Repeats the layout while the Scroller still has frames left.
            post(new ListLayoutRunnable(this));
        }
    }

    private void addAndMeasureChild(View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Items without layout params get wrap-content width and the full height.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // addViewInLayout avoids requesting a new layout during this one. The child is measured at
        // most as big as this view.
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    private void fillList(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        // Fill to the right.
        while (edge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View view = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(view, -1);
            edge += view.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // Total row width minus the view width, never below 0. For example, currentX 0,
                // edge 900 and width 600 give maxX 300; a row narrower than the view gives 0.
                maxX = Math.max(0, currentX + edge - getWidth());
            }
            rightViewIndex++;
        }
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        // Fill to the left.
        while (edge + dx > 0 && leftViewIndex >= 0) {
            View view = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
            // Added at index 0 and the offset moved left by its width, so the existing children
            // keep their screen positions.
            addAndMeasureChild(view, 0);
            edge -= view.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= view.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            // The next child becomes first, so the start offset grows by the removed width.
            displayOffset += child.getMeasuredWidth();
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            // Going back one means this item is fetched again when it returns to view.
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // The accumulated offset absorbs dx. Children are laid out from top 0 at their
            // measured sizes.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
    }
}
