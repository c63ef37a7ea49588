package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.ele.star.pulltorefresh.library.internal.FlipLoadingLayout;
import me.ele.star.pulltorefresh.library.ILoadingLayout;
import me.ele.star.pulltorefresh.library.internal.LoadingLayout;

/**
 * The pull-to-refresh library under the name that the host's screens use (the same code as
 * me.ele.star.pulltorefresh.library, with the short listener names e, d, a and b).
 *
 * A view that wraps a scrolling view (list, grid, scroll view, web view) and refreshes it when
 * the user pulls it down from its top: the header follows the finger, a release past the
 * header's height starts the refresh, and onRefreshComplete() hides the header again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements IPullToRefresh<T> {

    static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public boolean permitsPullToRefresh() {
            return this == PULL_FROM_START || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum AnimationStyle {
        ROTATE, FLIP;

        LoadingLayout createLoadingLayout(Context context, Mode mode, Orientation orientation, TypedArray attrs) {
            return new FlipLoadingLayout(context, me.ele.star.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START,
                    me.ele.star.pulltorefresh.library.PullToRefreshBase.Orientation.VERTICAL, attrs);
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshWithScrollSizeListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView, int lastVisibleItemPosition);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    public interface OnPullScaleListener<V extends View> {
        void onPullScale(PullToRefreshBase<V> refreshView, State state, Mode direction, float scale);
    }

    public interface OnInterceptTouchEventMonitor {
        void onInterceptTouchEvent(MotionEvent event);
    }

    public interface OnSecondFloorListener {
        void onSecondFloorExposeStart();

        void onSecondFloorExposeFinish();

        void onSecondFloorPenddingComplete();
    }

    /** A refresh listener (onRefresh). */
    public interface e<V extends View> extends OnRefreshListener<V> {
    }

    /** A refresh listener under its short name: a(refreshView). */
    public interface d<V extends View> {
        void a(PullToRefreshBase<V> refreshView);
    }

    /** Told when the last item comes into view: a(). */
    public interface a extends OnLastItemVisibleListener {
        void a();

        @Override
        default void onLastItemVisible() {
            a();
        }
    }

    /** Told when the last item comes into view (onLastItemVisible, or a()), and of touches. */
    public interface b extends OnLastItemVisibleListener {
        default void a() {
        }

        default void a(MotionEvent event) {
        }

        @Override
        default void onLastItemVisible() {
            a();
        }
    }

    private T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mLastEnabledMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private boolean mOverScrollEnabled = true;
    private boolean mDisableTouchByUser;
    private boolean mIsBeingDragged;
    private float mInitialMotionY;
    private float mInitialMotionX;
    private float mLastMotionY;
    private final int mTouchSlop;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnRefreshWithScrollSizeListener<T> mOnRefreshWithScrollSizeListener;
    private OnPullEventListener<T> mOnPullEventListener;
    private OnPullScaleListener<T> mOnPullScaleListener;
    private OnInterceptTouchEventMonitor mInterceptTouchEventMonitor;
    private OnSecondFloorListener mSecondFloorListener;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START, AnimationStyle.FLIP);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START, AnimationStyle.FLIP);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode, AnimationStyle.FLIP);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, null, mode, animStyle);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode, AnimationStyle animStyle) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMode = mode;
        mLastEnabledMode = mode == Mode.DISABLED ? Mode.PULL_FROM_START : mode;
        mHeaderLayout = animStyle.createLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, null);
        addView(mHeaderLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    /** Creates the wrapped view. */
    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view shows its top, so that a pull down starts a refresh. */
    public abstract boolean isReadyForPullStart();

    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The header sits above the top edge; pulling scrolls it into view.
        int headerHeight = mHeaderLayout.getContentSize();
        setPadding(0, -headerHeight, 0, 0);
        ViewGroup.LayoutParams lp = mRefreshableViewWrapper.getLayoutParams();
        if (lp.height != h) {
            lp.height = h;
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return mHeaderLayout;
    }

    public Mode getMode() {
        return mMode;
    }

    public Mode getCurrentMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
        if (mode != Mode.DISABLED) {
            mLastEnabledMode = mode;
        }
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        setMode(enabled ? mLastEnabledMode : Mode.DISABLED);
    }

    public boolean isPullToRefreshEnabled() {
        return mMode.permitsPullToRefresh();
    }

    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        mOverScrollEnabled = enabled;
    }

    /** (Added by host-features: OverscrollHelper reads it.) */
    public boolean isPullToRefreshOverScrollEnabled() {
        return mOverScrollEnabled;
    }

    public void setIsDisableTouchByUser(boolean disable) {
        mDisableTouchByUser = disable;
    }

    public State getState() {
        return mState;
    }

    public boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public void setOnRefreshListener(final d<T> listener) {
        setOnRefreshListener(new OnRefreshListener<T>() {
            @Override
            public void onRefresh(PullToRefreshBase<T> refreshView) {
                listener.a(refreshView);
            }
        });
    }

    public void a(OnRefreshListener<T> listener) {
        setOnRefreshListener(listener);
    }

    public void a(d<T> listener) {
        setOnRefreshListener(listener);
    }

    public final void p() {
        onRefreshComplete();
    }

    public void setOnRefreshListenerWithScrollSize(OnRefreshWithScrollSizeListener<T> listener) {
        mOnRefreshWithScrollSizeListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public void setOnPullScaleListener(OnPullScaleListener<T> listener) {
        mOnPullScaleListener = listener;
    }

    public void monitorInterceptTouchEvent(OnInterceptTouchEventMonitor monitor) {
        mInterceptTouchEventMonitor = monitor;
    }

    public void setSecondFloorListener(OnSecondFloorListener listener) {
        mSecondFloorListener = listener;
    }

    /** The background image of the home header's second floor, or null for other headers. */
    public ImageView getHomeSecondFloorBg() {
        return mHeaderLayout instanceof FlipLoadingLayout ? ((FlipLoadingLayout) mHeaderLayout).getSecondFloorBg() : null;
    }

    /** Opens the home header's second floor: the header shows it, then the listener is told. */
    public void setmSecondFloorExpose() {
        if (mHeaderLayout instanceof FlipLoadingLayout) {
            ((FlipLoadingLayout) mHeaderLayout).setSecondFloorMode(true);
        }
        if (mSecondFloorListener != null) {
            mSecondFloorListener.onSecondFloorExposeStart();
            mSecondFloorListener.onSecondFloorExposeFinish();
        }
    }

    /** Shows the header and refreshes, as a pull would. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean notifyListener) {
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, notifyListener);
        }
    }

    /** Ends the refresh that the listener started and hides the header. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            mHeaderLayout.onRefreshComplete();
            setState(State.RESET, false);
            if (mHeaderLayout instanceof FlipLoadingLayout
                    && ((FlipLoadingLayout) mHeaderLayout).layoutMode == FlipLoadingLayout.MODE_SECOND_FLOOR) {
                ((FlipLoadingLayout) mHeaderLayout).setSecondFloorMode(false);
                if (mSecondFloorListener != null) {
                    mSecondFloorListener.onSecondFloorPenddingComplete();
                }
            }
        }
    }

    void setState(State state, boolean notifyListener) {
        mState = state;
        switch (state) {
            case RESET:
                mHeaderLayout.reset();
                scrollTo(0, 0);
                break;
            case PULL_TO_REFRESH:
                mHeaderLayout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                mHeaderLayout.releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                mHeaderLayout.refreshing();
                scrollTo(0, -mHeaderLayout.getContentSize());
                if (notifyListener) {
                    callRefreshListener();
                }
                break;
            default:
                break;
        }
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, mState, Mode.PULL_FROM_START);
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            mOnRefreshListener2.onPullDownToRefresh(this);
        }
        if (mOnRefreshWithScrollSizeListener != null) {
            int last = mRefreshableView instanceof AbsListView ? ((AbsListView) mRefreshableView).getLastVisiblePosition() : 0;
            mOnRefreshWithScrollSizeListener.onRefresh(this, last);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mInterceptTouchEventMonitor != null) {
            mInterceptTouchEventMonitor.onInterceptTouchEvent(event);
        }
        if (mDisableTouchByUser || !isPullToRefreshEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mInitialMotionX = event.getX();
                    mIsBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRefreshing()) {
                    return true;
                }
                if (isReadyForPullStart()) {
                    float dy = event.getY() - mLastMotionY;
                    float dx = event.getX() - mInitialMotionX;
                    if (dy > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                        mLastMotionY = event.getY();
                        mIsBeingDragged = true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDisableTouchByUser || !isPullToRefreshEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && isReadyForPullStart() && event.getY() - mLastMotionY > mTouchSlop) {
                    mIsBeingDragged = true;
                }
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING, true);
                    } else if (!isRefreshing()) {
                        setState(State.RESET, false);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        int scroll = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        scrollTo(0, scroll);
        int headerHeight = mHeaderLayout.getContentSize();
        float scale = headerHeight == 0 ? 0 : Math.abs(scroll) / (float) headerHeight;
        if (scroll != 0 && !isRefreshing()) {
            mHeaderLayout.onPull(scale);
            if (headerHeight >= Math.abs(scroll)) {
                if (mState != State.PULL_TO_REFRESH) {
                    setState(State.PULL_TO_REFRESH, false);
                }
            } else if (mState != State.RELEASE_TO_REFRESH) {
                setState(State.RELEASE_TO_REFRESH, false);
            }
        }
        if (mOnPullScaleListener != null) {
            mOnPullScaleListener.onPullScale(this, mState, Mode.PULL_FROM_START, scale);
        }
    }
}
