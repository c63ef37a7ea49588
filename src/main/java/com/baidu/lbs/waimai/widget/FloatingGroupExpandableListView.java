/*
 * One header view, built from the adapter, is kept in floatingGroupView and painted over the rows
 * in dispatchDraw at paddingTop plus floatingGroupOffset. handleGroupScroll decides which group
 * that is and how far the next header pushes it, reset clears it, and onLayout re-measures it.
 * dispatchTouchEvent uses the same position to claim gestures that start on the header, running
 * the press, click and release runnables. The constructor installs a FloatingGroupScrollListener
 * as the list's real scroll listener.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose current group header stays at the top while that group's children
 * scroll under it (the shop menu's category header). The next group's header pushes it up. A tap
 * on the floating header works like a tap on the group: the group click listener runs, or the
 * group collapses or expands. The adapter must be a WrapperExpandableListAdapter.
 */
public class FloatingGroupExpandableListView extends ExpandableListView {

    WrapperExpandableListAdapter adapter;
    OnGroupClickListener onGroupClickListener;
    OnScrollListener onScrollListener;
    boolean floatingGroupEnabled = true;
    View floatingGroupView;
    /**
     * -1 means no header floats; reset restores it.
     */
    int floatingGroupPosition = -1;
    // How far the floating header is pushed up by the next group's header, in pixels (<= 0).
    private int floatingGroupOffset;
    /**
     * Set on ACTION_DOWN inside the header; while true every event of that gesture is consumed
     * here.
     */
    private boolean touchingFloatingGroup;
    private final GestureDetector gestureDetector;
    final Runnable onClickAction = new GroupClickRunnable(this);
    private final Runnable pressAction = new PressRunnable(this);
    private final Runnable releaseAction = new ReleasePressRunnable(this);
    private final GroupDataObserver dataObserver = new GroupDataObserver(this);

    public FloatingGroupExpandableListView(Context context) {
        this(context, null);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // super is called because this class's own setOnScrollListener only stores the listener.
        super.setOnScrollListener(new FloatingGroupScrollListener(this));
        gestureDetector = new GestureDetector(context, new LongPressGestureListener(this));
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        if (!(adapter instanceof WrapperExpandableListAdapter)) {
            throw new IllegalArgumentException("The adapter must be a WrapperExpandableListAdapter");
        }
        // Stop observing the previous adapter so its changes no longer reach this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = (WrapperExpandableListAdapter) adapter;
        this.adapter.registerDataSetObserver(dataObserver);
        super.setAdapter(adapter);
        // Drops a header built from the old adapter.
        reset();
    }

    @Override
    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        this.onGroupClickListener = onGroupClickListener;
        super.setOnGroupClickListener(onGroupClickListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // Not passed to super: that would replace the FloatingGroupScrollListener set in the
        // constructor.
        this.onScrollListener = onScrollListener;
    }

    public void setFloatingGroupEnabled(boolean floatingGroupEnabled) {
        this.floatingGroupEnabled = floatingGroupEnabled;
        // Turning it off drops the header at once; turning it back on waits for the next
        // handleGroupScroll.
        if (!floatingGroupEnabled) {
            reset();
        }
    }

    public View getFloatingGroupView() {
        return floatingGroupView;
    }

    /** Drops the floating header; the next scroll builds it again from the adapter. */
    void reset() {
        floatingGroupView = null;
        floatingGroupPosition = -1;
        floatingGroupOffset = 0;
        invalidate();
    }

    /** Works out which group header floats, and how far the next header pushes it up. */
    void handleGroupScroll(int firstVisibleItem) {
        // firstVisibleItem counts the list's header views: with 2 of them, a first visible item of
        // 1 gives -1.
        int flatPosition = firstVisibleItem - getHeaderViewsCount();
        if (flatPosition < 0) {
            // The list's own header views are still on screen: nothing floats.
            if (floatingGroupView != null) {
                reset();
            }
            return;
        }
        // getExpandableListPosition takes the flat position that still includes header views.
        long packed = getExpandableListPosition(firstVisibleItem);
        int group = getPackedPositionGroup(packed);
        // A group out of range or collapsed gets no floating header.
        if (group < 0 || group >= adapter.getGroupCount() || !adapter.isGroupExpanded(group)) {
            if (floatingGroupView != null) {
                reset();
            }
            return;
        }
        // The old view is reused only when it is for the same group and its type still matches;
        // scrolling from group 3 to 4 builds a fresh view.
        View convertView = group == floatingGroupPosition ? floatingGroupView : null;
        if (floatingGroupView == null || group != floatingGroupPosition
                || adapter.getGroupType(group) != adapter.getGroupType(floatingGroupPosition)) {
            convertView = null;
        }
        floatingGroupView = adapter.getGroupView(group, true, convertView, this);
        floatingGroupPosition = group;
        floatingGroupView.setOnClickListener(new PressStateClickListener(this));
        measureFloatingGroup();

        // The header of the next group pushes the floating one up as it reaches the top.
        floatingGroupOffset = 0;
        // Example: a 48 px header and a next group header whose top is at 30 give an offset of
        // -18, so 18 px of the floating header slide above the top; with that top at 48 or more
        // the offset stays 0.
        int nextGroupFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
        if (group + 1 < adapter.getGroupCount()) {
            int index = nextGroupFlat - getFirstVisiblePosition();
            // The next header only pushes when it is one of the rows now on screen.
            if (index >= 0 && index < getChildCount()) {
                View next = getChildAt(index);
                int height = floatingGroupView.getMeasuredHeight();
                if (next.getTop() < height) {
                    floatingGroupOffset = next.getTop() - height;
                }
            }
        }
        invalidate();
    }

    private void measureFloatingGroup() {
        // Width is the list's inner width, clamped to 0 while the list is not laid out yet.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Only a fixed positive height is honoured; MATCH_PARENT and WRAP_CONTENT are negative
        // constants, so they measure unbounded.
        if (floatingGroupView.getLayoutParams() != null && floatingGroupView.getLayoutParams().height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(floatingGroupView.getLayoutParams().height, MeasureSpec.EXACTLY);
        }
        floatingGroupView.measure(widthSpec, heightSpec);
        // Laid out at the origin; dispatchDraw moves the canvas to place it.
        floatingGroupView.layout(0, 0, floatingGroupView.getMeasuredWidth(), floatingGroupView.getMeasuredHeight());
    }

    /** The floating header shows its pressed look while it is touched. */
    void showFloatingGroupSelector() {
        invalidate();
    }

    private boolean isInFloatingGroup(MotionEvent ev) {
        if (!floatingGroupEnabled || floatingGroupView == null) {
            return false;
        }
        // Uses the same top as dispatchDraw, so with padding 0 a 48 px header pushed up by 18
        // takes touches with y from -18 up to 30.
        float top = getPaddingTop() + floatingGroupOffset;
        return ev.getY() >= top && ev.getY() < top + floatingGroupView.getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Decided once per gesture, on the first touch.
            touchingFloatingGroup = isInFloatingGroup(ev);
            if (touchingFloatingGroup) {
                // The pressed look shows only once the finger has stayed a tap timeout.
                postDelayed(pressAction, ViewConfiguration.getTapTimeout());
            }
        }
        if (touchingFloatingGroup) {
            // The gesture detector sees the whole gesture, for its long press listener.
            gestureDetector.onTouchEvent(ev);
            if (action == MotionEvent.ACTION_UP) {
                // A release inside the header cancels the delayed press, runs it at once so the
                // press is visible, then clicks; the release runnable clears the press after the
                // pressed-state duration either way.
                removeCallbacks(pressAction);
                touchingFloatingGroup = false;
                if (isInFloatingGroup(ev)) {
                    pressAction.run();
                    floatingGroupView.performClick();
                }
                postDelayed(releaseAction, ViewConfiguration.getPressedStateDuration());
            } else if (action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(pressAction);
                touchingFloatingGroup = false;
                post(releaseAction);
            }
            // Every event of a gesture that began on the header is consumed, so the rows under it
            // never get it.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so it covers the rows under it.
        if (floatingGroupEnabled && floatingGroupView != null && floatingGroupView.getVisibility() == VISIBLE) {
            int saveCount = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + floatingGroupOffset);
            floatingGroupView.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only a size change re-measures, since the width comes from getWidth.
        if (changed && floatingGroupView != null) {
            measureFloatingGroup();
        }
    }
}
