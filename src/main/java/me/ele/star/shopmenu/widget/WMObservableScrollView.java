/*
 * Extends ScrollView so that a single ScrollCallbacks and a list of them receive scroll positions,
 * direction, and the start and end of each touch; all of this is skipped when neither is set. When
 * the content is at its top and the finger pulls further, it asks the interception parent whether
 * it wants the gesture. If so, it replays the move to that parent as a new ACTION_DOWN and stops
 * handling the touch. onMeasure caps the height with maxHeight, and both scroll positions survive
 * save and restore through SavedState.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;


import me.ele.star.comuilib.widget.ScrollCallbacks;
import me.ele.star.comuilib.widget.ScrollState;
import me.ele.star.comuilib.widget.Scrollable;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖的ObservableScrollView
 *
 */
public class WMObservableScrollView extends ScrollView implements Scrollable {

    // 记录上次滚动的位置
    private int lastScrollY;
    // 记录当前滚动的位置
    private int currentScrollY;

    /**
     * Pixels from the down point that a move must exceed, and that must beat the horizontal
     * distance, to count as a vertical drag.
     */
    private static final int SCROLL_THRESHOLD = 50;

    private ScrollCallbacks callbacks;
    /**
     * Starts as DOWN; onScrollChanged switches it, and its value is reported on release.
     */
    private ScrollState scrollState = ScrollState.DOWN;
    /**
     * Set on ACTION_DOWN in onInterceptTouchEvent and cleared by the next scroll change.
     */
    private boolean scrollPending;
    /**
     * Once the parent has taken the gesture, later moves return false here until ACTION_UP or
     * ACTION_CANCEL.
     */
    private boolean parentIntercepted;
    /**
     * The previous move, used to get the change in y per move.
     */
    private MotionEvent lastMotionEvent;
    /**
     * The parent asked to intercept when pulling past the top; the direct parent is used when this
     * is null.
     */
    private ViewGroup touchInterceptionViewGroup;
    private boolean touching;
    private float downX;
    private float downY;
    private boolean verticalDrag;
    private List<ScrollCallbacks> callbackList;

    // 支持Scroller最大高度
    private int maxHeight;

    public ScrollState getScrollState() {
        return scrollState;
    }

    public WMObservableScrollView(Context context) {
        super(context);
    }

    public WMObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WMObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState below.
        SavedState ss = (SavedState) state;
        lastScrollY = ss.lastScrollY;
        currentScrollY = ss.currentScrollY;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.lastScrollY = lastScrollY;
        ss.currentScrollY = currentScrollY;
        return ss;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Scroll positions and direction are tracked only while a callback is registered.
        if (this.callbacks != null || callbackList != null) {
            currentScrollY = t;
            if (scrollPending) {
                scrollPending = false;
            }
            // A growing t means ScrollState.UP and a shrinking t means DOWN; an equal t leaves the
            // previous state.
            if (lastScrollY < t) {
                scrollState = ScrollState.UP;
            } else if (t < lastScrollY) {
                scrollState = ScrollState.DOWN;
            }
            this.lastScrollY = t;
            dispatchScrollChanged(currentScrollY, scrollPending, touching);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.callbacks != null || callbackList != null) {
            // Only ACTION_DOWN is handled. ScrollView sees it here before its children do, so the
            // start of a touch is reported even when a child handles the gesture.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    scrollPending = true;
                    dispatchDownMotionEvent();
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.callbacks != null || this.callbackList != null) {
            float currentX = ev.getX();
            float currentY = ev.getY();
            // Distances from the last down point; downX and downY are recorded only while a
            // callback is set.
            int dx = (int) Math.abs(currentX - downX);
            int dy = (int) Math.abs(currentY - downY);

            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    verticalDrag = false;
                    downX = currentX;
                    downY = currentY;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parentIntercepted = false;
                    touching = false;
                    dispatchUpOrCancelMotionEvent(scrollState);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The first move is compared with itself, which gives a diffY of 0.
                    if (lastMotionEvent == null) {
                        lastMotionEvent = ev;
                    }
                    float diffY = ev.getY() - lastMotionEvent.getY();
                    // A copy is kept because the framework may reuse ev after this call.
                    lastMotionEvent = MotionEvent.obtainNoHistory(ev);
                    if (dy > SCROLL_THRESHOLD && dy > dx) {
                        verticalDrag = true;
                    } else {
                        verticalDrag = false;
                    }
                    // 在已下拉到最上面继续滑动，拦截事件
                    if (getCurrentScrollY() - diffY <= 0) {
                        // For example, scroll y 0 with the finger moving down 12 px gives 0 - 12
                        // <= 0, so the parent is asked.
                        if (parentIntercepted) {
                            return false;
                        }
                        // The offset is summed from this view up to the parent, adding each view's
                        // left and top minus its scroll, so the copied event lands in the parent's
                        // coordinates.
                        ViewGroup parent = touchInterceptionViewGroup == null ? (ViewGroup) getParent() : touchInterceptionViewGroup;
                        float offsetX = 0;
                        float offsetY = 0;
                        for (View v = this; v != null && v != parent; v = (View) v.getParent()) {
                            offsetX += (v.getLeft() - v.getScrollX());
                            offsetY += (v.getTop() - v.getScrollY());
                        }
                        final MotionEvent e = MotionEvent.obtainNoHistory(ev);
                        e.offsetLocation(offsetX, offsetY);
                        // When the parent accepts, the copy is posted as an ACTION_DOWN so the
                        // parent starts its own gesture after this dispatch, and this view stops
                        // handling the touch.
                        if (parent.onInterceptTouchEvent(e)) {
                            parentIntercepted = true;
                            e.setAction(MotionEvent.ACTION_DOWN);
                            final ViewGroup finalParent = parent;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    finalParent.dispatchTouchEvent(e);
                                }
                            });
                            return false;
                        }
                        return super.onTouchEvent(ev);
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setScrollViewCallbacks(ScrollCallbacks listener) {
        this.callbacks = listener;
    }

    @Override
    public void addScrollViewCallbacks(ScrollCallbacks listener) {
        // The list is created lazily; a listener added twice is called twice.
        if (this.callbackList == null) {
            this.callbackList = new ArrayList<>();
        }
        this.callbackList.add(listener);
    }

    @Override
    public void removeScrollViewCallbacks(ScrollCallbacks listener) {
        // remove drops only the first matching entry.
        if (this.callbackList != null) {
            this.callbackList.remove(listener);
        }
    }

    @Override
    public void clearScrollViewCallbacks() {
        if (this.callbackList != null) {
            this.callbackList.clear();
        }
    }

    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        this.touchInterceptionViewGroup = viewGroup;
    }

    @Override
    public void scrollVerticallyTo(int y) {
        // Delegates to ScrollView.scrollTo, which reports back through onScrollChanged.
        scrollTo(0, y);
    }

    @Override
    public int getCurrentScrollY() {
        // The last t seen by onScrollChanged; it is updated only while a callback is registered,
        // and it is restored from saved state.
        return currentScrollY;
    }

    private void dispatchDownMotionEvent() {
        // The single callback is told first, then the list entries in the order they were added.
        if (this.callbacks != null) {
            callbacks.onDownMotionEvent();
        }
        if (this.callbackList != null) {
            for (int i = 0; i < this.callbackList.size(); i++) {
                callbackList.get(i).onDownMotionEvent();
            }
        }
    }

    private void dispatchScrollChanged(int currentScrollY, boolean firstScroll, boolean dragging) {
        if (this.callbacks != null) {
            callbacks.onScrollChanged(currentScrollY, firstScroll, dragging);
        }
        if (this.callbackList != null) {
            for (int i = 0; i < this.callbackList.size(); i++) {
                callbackList.get(i).onScrollChanged(currentScrollY, firstScroll, dragging);
            }
        }
    }

    private void dispatchUpOrCancelMotionEvent(ScrollState scrollState) {
        if (this.callbacks != null) {
            callbacks.onUpOrCancelMotionEvent(scrollState);
        }
        if (this.callbackList != null) {
            for (int i = 0; i < this.callbackList.size(); i++) {
                callbackList.get(i).onUpOrCancelMotionEvent(scrollState);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec = heightMeasureSpec;
        try {
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // An unspecified height of 0 carries no size, so only maxHeight caps it.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && heightSize == 0) {
                if (maxHeight > 0) {
                    heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                }
                // The return still runs the finally block, so super.onMeasure gets either the
                // AT_MOST maxHeight spec or the original unspecified one.
                return;
            }
            // A maxHeight of 0 or less means no cap. E.g. spec size 800 with maxHeight 500 gives
            // AT_MOST 500, and the incoming mode is otherwise replaced by AT_MOST.
            if (maxHeight > 0 && heightSize > maxHeight) {
                heightSize = maxHeight;
            }
            heightSpec = View.MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.onMeasure(widthMeasureSpec, heightSpec);
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    static class SavedState extends BaseSavedState {

        int lastScrollY;
        int currentScrollY;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields are read in the same order writeToParcel writes them: lastScrollY, then
         * currentScrollY.
         */
        private SavedState(Parcel in) {
            super(in);
            lastScrollY = in.readInt();
            currentScrollY = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(lastScrollY);
            out.writeInt(currentScrollY);
        }

        public static final Creator<WMObservableScrollView.SavedState> CREATOR = new Creator<WMObservableScrollView.SavedState>() {
            @Override
            public WMObservableScrollView.SavedState createFromParcel(Parcel in) {
                return new WMObservableScrollView.SavedState(in);
            }

            @Override
            public WMObservableScrollView.SavedState[] newArray(int size) {
                return new WMObservableScrollView.SavedState[size];
            }
        };
    }
}
