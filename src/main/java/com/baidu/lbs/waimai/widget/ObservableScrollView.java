/*
 * Extends ScrollView to report scroll position, scroll direction, the start of each touch, the end
 * of a vertical pull begun at the top, and the scroll state at the end of a gesture. Reports go to
 * one settable callback and then to a list of added ones. Tracking runs only once a callback or
 * the list exists; without one, each event goes straight to ScrollView. When a drag reaches the
 * top, the move is offered to a parent view group, which may take over the gesture. onMeasure caps
 * the height at maxHeight, and the two scroll values survive saved state.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class ObservableScrollView extends ScrollView {
    // state monitoring
    private ScrollState scrollState = ScrollState.DOWN;
    public static int WITHOUT_MAX_HEIGHT_VALUE = -1;
    /**
     * Height cap in pixels, or WITHOUT_MAX_HEIGHT_VALUE for none; onMeasure reads it.
     */
    private int maxHeight = WITHOUT_MAX_HEIGHT_VALUE;
    /**
     * Set on each ACTION_DOWN and cleared by the first scroll change after it, so onScrolled gets
     * firstScroll true once per touch.
     */
    private boolean scrollStarted;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; passed to onScrolled as dragging.
     */
    private boolean touching;
    /**
     * Whether the touch began with the content at the top while the last direction was DOWN; an
     * up-motion report requires it.
     */
    private boolean downAtTop;
    /**
     * Recomputed on each move. It is true only when that move lies more than 50px from the down
     * point vertically, and farther vertically than horizontally.
     */
    private boolean verticalDrag;
    /**
     * Cleared by a vertical move while the direction is UP, which blocks the up-motion report for
     * the rest of the touch.
     */
    private boolean touchValid;
    /**
     * Down point recorded in onTouchEvent; later offsets are distances from it.
     */
    private float downX;
    private float downY;

    // scroll events
    private ScrollViewCallbacks callbacks;
    /**
     * Never set back to null once created, even when emptied, so tracking stays on after the first
     * add.
     */
    private List<ScrollViewCallbacks> callbacksList;
    /**
     * Last scrollY seen by onScrollChanged, compared with the new value to get the direction.
     */
    private int prevScrollY;
    /**
     * Updated only while a callback is set; otherwise it keeps its last value.
     */
    private int currentScrollY;
    /**
     * Set once the parent takes over this gesture; later moves at the top then return false
     * without asking it again. Reset on up or cancel.
     */
    private boolean parentIntercepted;
    /**
     * Copy of the previous move, used for the finger's change in y between moves.
     */
    private MotionEvent lastEvent;
    /**
     * Optional view group that receives the gesture instead of the direct parent.
     */
    private ViewGroup touchInterceptionView;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the ScrollState
     *
     * @return ScrollState
     */
    public ScrollState getScrollState() {
        return scrollState;
    }

    /**
     * Restore instance state stored values of prevScrollY and currentScrollY.
     *
     * @param state State parcelable instance.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState built by onSaveInstanceState; any other Parcelable fails the
        // cast.
        SavedState ss = (SavedState) state;

        // prevScrollY is restored so the first scroll change afterwards compares against the saved
        // position.
        prevScrollY = ss.savedPrevScrollY;
        currentScrollY = ss.savedCurrentScrollY;

        super.onRestoreInstanceState(ss.getSuperState());
    }

    /**
     * Save instance state current values for prevScrollY and currentScrollY.
     *
     * @return The state of this instance.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.savedPrevScrollY = prevScrollY;
        ss.savedCurrentScrollY = currentScrollY;
        return ss;
    }

    /**
     * Notify to its callbacks of onScrollChanged event and track the scroll direction.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks == null && callbacksList == null) {
            return;
        }

        currentScrollY = t;

        // Read before clearing, so this call reports true and any later call in the same touch
        // reports false.
        final boolean firstScroll = scrollStarted;
        if (scrollStarted) {
            scrollStarted = false;
        }

        // Example: prevScrollY 80 and t 120 give UP, and a return to 80 gives DOWN; an equal value
        // keeps the old state.
        if (prevScrollY < t) {
            scrollState = ScrollState.UP;
        } else if (t < prevScrollY) {
            scrollState = ScrollState.DOWN;
        }
        prevScrollY = t;

        notifyScrolled(t, firstScroll, touching);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // We notify events to callbacks only if any one was set.
        if (callbacks == null && callbacksList == null) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN reaches this method before any child, so the touch start is noted
                // even when a child handles the rest.
                touching = true;
                scrollStarted = true;

                notifyDownMotionEvent();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Overridden method to detect a touch on the view.
     *
     * @param ev MotionEvent instance.
     * @return True if consume the event or false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // We notify events to callbacks only if any one was set.
        if (callbacks == null && callbacksList == null) {
            return super.onTouchEvent(ev);
        }

        final float downY = ev.getY();
        final float downX = ev.getX();
        // The local downX and downY hold the current point and shadow the fields. On ACTION_DOWN
        // these offsets refer to the previous touch and go unused.
        final int offsetY = (int) Math.abs(downY - this.downY);
        final int offsetX = (int) Math.abs(downX - this.downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                verticalDrag = false;
                touchValid = true;
                this.downX = downX;
                this.downY = downY;
                if (scrollState == ScrollState.DOWN && getCurrentScrollY() <= 0) {
                    downAtTop = true;
                } else {
                    downAtTop = false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (lastEvent == null) {
                    // The first move is compared with itself, so its diffY is 0.
                    lastEvent = ev;
                }
                float diffY = ev.getY() - lastEvent.getY();
                // A copy is kept because ev belongs to the framework and may be reused after this
                // call.
                lastEvent = MotionEvent.obtainNoHistory(ev);
                // Example: a down at y 100 and a move to y 180 with x shifted by 10 give offsetY
                // 80 and offsetX 10, so the drag counts as vertical.
                if (offsetY > 50 && offsetY > offsetX) {
                    verticalDrag = true;
                    if (scrollState == ScrollState.UP) {
                        touchValid = false;// an upward drag suppresses the up-motion callback
                    }
                } else {
                    verticalDrag = false;
                }
                // diffY is positive when the finger moves down. At scrollY 10, a downward step of
                // 15 gives -5, so the content cannot go further toward the top and the parent is
                // asked.
                if (getCurrentScrollY() - diffY <= 0) {
                    // Can't scroll anymore.
                    if (parentIntercepted) {
                        return false;
                    }

                    float translationX = 0;
                    float translationY = 0;
                    // Sums each view's left and top minus its scroll on the way up to the parent,
                    // moving the event into the parent's coordinates; the sum is right only when
                    // that view group is an ancestor.
                    ViewGroup parent = touchInterceptionView == null ? (ViewGroup) getParent() : touchInterceptionView;
                    for (View v = this; v != null && v != parent; v = (View) v.getParent()) {
                        translationX += v.getLeft() - v.getScrollX();
                        translationY += v.getTop() - v.getScrollY();
                    }
                    MotionEvent event = MotionEvent.obtainNoHistory(ev);
                    event.offsetLocation(translationX, translationY);
                    // Queries the parent directly with the shifted copy, outside normal dispatch.
                    if (parent.onInterceptTouchEvent(event)) {
                        // The parent takes over the gesture: hand it a new ACTION_DOWN.
                        parentIntercepted = true;

                        event.setAction(MotionEvent.ACTION_DOWN);
                        final ViewGroup p = parent;
                        // The new ACTION_DOWN is posted so it runs after this event finishes, and
                        // returning false keeps this view from handling the move.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                p.dispatchTouchEvent(event);
                            }
                        });
                        return false;
                    }
                    return super.onTouchEvent(ev);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Here offsetY is the total vertical distance from the down point to the lift.
                if (verticalDrag && downAtTop && touchValid) {
                    // report the vertical offset of the drag
                    notifyUpMotionEvent(offsetY);
                }
            }
            // Fall through.
            case MotionEvent.ACTION_CANCEL:
                // Shared reset for up and cancel; the last known direction is reported as the
                // gesture ends.
                parentIntercepted = false;
                lastEvent = null;
                touching = false;
                notifyScrollStateChanged(scrollState);
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Set ScrollViewCallbacks instance.<br>
     * Set null to remove listener.<br>
     *
     * @param listener ScrollViewCallbacks instance.
     */
    public void setScrollViewCallbacks(ScrollViewCallbacks listener) {
        // Replaces the single callback, and null removes it, though tracking goes on while the
        // list exists.
        callbacks = listener;
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice per event.
     */
    public void addScrollViewCallbacks(ScrollViewCallbacks listener) {
        if (callbacksList == null) {
            callbacksList = new ArrayList<>();
        }
        callbacksList.add(listener);
    }

    /**
     * Removes only the first matching entry.
     */
    public void removeScrollViewCallbacks(ScrollViewCallbacks listener) {
        if (callbacksList != null) {
            callbacksList.remove(listener);
        }
    }

    public void clearScrollViewCallbacks() {
        if (callbacksList != null) {
            callbacksList.clear();
        }
    }

    /**
     * Set the view group that receives touch events once this view reaches the top,
     * instead of the direct parent.
     *
     * @param touchInterceptionView View that also intercepts touch.
     */
    public void setTouchInterceptionViewGroup(ViewGroup touchInterceptionView) {
        this.touchInterceptionView = touchInterceptionView;
    }

    public void scrollVerticallyTo(int y) {
        // Always resets horizontal scroll to 0; onScrollChanged fires only if the position
        // actually changes.
        scrollTo(0, y);
    }

    /**
     * Returns the current scrollY value.
     *
     * @return current scrollY.
     */
    public int getCurrentScrollY() {
        // Stale while no callback is set, since onScrollChanged skips the update then; the touch
        // logic reads this value rather than getScrollY.
        return currentScrollY;
    }

    private void notifyDownMotionEvent() {
        // The single callback is called first, then the list in insertion order; the other notify
        // methods follow the same order.
        if (callbacks != null) {
            callbacks.onDownMotionEvent();
        }

        if (callbacksList != null) {
            for (int i = 0; i < callbacksList.size(); i++) {
                callbacksList.get(i).onDownMotionEvent();
            }
        }
    }

    private void notifyUpMotionEvent(int offset) {
        if (callbacks != null) {
            callbacks.onUpMotionEvent(offset);
        }

        if (callbacksList != null) {
            for (int i = 0; i < callbacksList.size(); i++) {
                callbacksList.get(i).onUpMotionEvent(offset);
            }
        }
    }

    private void notifyScrolled(int y, boolean firstScroll, boolean dragging) {
        if (callbacks != null) {
            callbacks.onScrolled(y, firstScroll, dragging);
        }

        if (callbacksList != null) {
            for (int i = 0; i < callbacksList.size(); i++) {
                callbacksList.get(i).onScrolled(y, firstScroll, dragging);
            }
        }
    }

    private void notifyScrollStateChanged(ScrollState scrollState) {
        if (callbacks != null) {
            callbacks.onScrollStateChanged(scrollState);
        }

        if (callbacksList != null) {
            for (int i = 0; i < callbacksList.size(); i++) {
                callbacksList.get(i).onScrollStateChanged(scrollState);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If building the new spec throws, the incoming spec is used, because finally measures
        // with heightSpec. For example, an EXACTLY 300 spec with no cap becomes AT_MOST 300, so
        // shorter content wraps.
        int heightSpec = heightMeasureSpec;
        try {
            // The height mode is replaced with AT_MOST, except for an unspecified height of 0,
            // which is only capped by maxHeight. The size is capped by maxHeight
            // when one is set: an 800px spec with maxHeight 500 becomes AT_MOST 500.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    && MeasureSpec.getSize(heightMeasureSpec) == 0) {
                if (maxHeight != WITHOUT_MAX_HEIGHT_VALUE) {
                    heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                }
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(
                        (MeasureSpec.getSize(heightMeasureSpec) > maxHeight && maxHeight != WITHOUT_MAX_HEIGHT_VALUE ?
                                maxHeight : MeasureSpec.getSize(heightMeasureSpec)),
                        MeasureSpec.AT_MOST);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.onMeasure(widthMeasureSpec, heightSpec);
        }
    }

    /**
     * In pixels. This requests no layout, so the cap applies at the next measure.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Carries the two scroll values alongside the ScrollView's own saved state.
     */
    static class SavedState extends BaseSavedState {
        int savedPrevScrollY;
        int savedCurrentScrollY;

        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Must read in the order writeToParcel writes: super state, then prevScrollY, then
            // currentScrollY.
            savedPrevScrollY = in.readInt();
            savedCurrentScrollY = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedPrevScrollY);
            out.writeInt(savedCurrentScrollY);
        }
    }
}
