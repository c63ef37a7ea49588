/*
 * A LinearLayout that owns a VelocityTracker tied to window attachment and holds a listener for
 * scroll callbacks and scroll-state queries. The tracker is obtained at construction, recycled and
 * nulled on detach, and obtained again on the next attach, so it is null only between a detach and
 * the next attach. Touch dispatch passes straight to the parent class.
 */
package com.baidu.lbs.waimai.shoplist.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.LinearLayout;

public class ShopListScrollLinearLayout extends LinearLayout {
    public static final float MAX_FLING_VELOCITY = 6000.0f;
    public static final float MOVE_DISTANCE = 50.0f;
    public static final float VELOCITY_Y = 1.2f;
    public Context mContext;
    public float mX, mY;
    public DispatchTouchListener mDispatchTouchListener;
    public VelocityTracker mVelocityTracker;
    public boolean isTouchable = false;
    public float oldDistance = 0f;
    public float oldY = 0.0f;
    public boolean isForbidClick = false;

    public ShopListScrollLinearLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ShopListScrollLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopListScrollLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mVelocityTracker = VelocityTracker.obtain();
    }

    public void setDispatchTouchListener(DispatchTouchListener dispatchTouchListener) {
        mDispatchTouchListener = dispatchTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach the tracker was recycled and nulled, so a fresh one is needed; on first
        // attach the tracker from init is kept.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nulling after recycle keeps the pooled object from being reused here and signals
        // onAttachedToWindow to obtain a new one.
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        super.onDetachedFromWindow();
    }


    /**
     * scroll takes x and y deltas with a duration; the getters report the host's scroll state,
     * enablement and top or bottom position.
     */
    public interface DispatchTouchListener {
        void scroll(int dX, int dY, long duration);

        void scrollToBottom();

        void scrollToTop();

        boolean getScrollState();

        boolean getScrollEnable();

        boolean getIsTop();

        boolean getIsBottom();
    }
}
