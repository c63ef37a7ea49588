/*
 * A pull-to-refresh list view with two optional hooks: a callback fired each time a refresh
 * completes, and a listener that sees every touch event reaching the view. While a hook is unset
 * it is skipped, and neither hook changes what the base class does.
 */
package com.baidu.lbs.waimai.shoplist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import me.ele.star.pulltorefresh.library.PullToRefreshListView;

public class ShopListSingleListView extends PullToRefreshListView {
    public OnRefreshCompleteListener mOnRefreshCompleteListener;
    public TouchMoveListener mTouchMoveListener;

    public interface OnRefreshCompleteListener {
        void onRefreshComplete();
    }

    public void setOnRefreshCompleteListener(OnRefreshCompleteListener listener) {
        this.mOnRefreshCompleteListener = listener;
    }

    public ShopListSingleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopListSingleListView(Context context, Mode mode) {
        super(context, mode);
    }

    public ShopListSingleListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    public ShopListSingleListView(Context context) {
        super(context);
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        // The listener runs only after the base class has finished its own completion handling.
        if (mOnRefreshCompleteListener != null) {
            mOnRefreshCompleteListener.onRefreshComplete();
        }
    }

    public interface TouchMoveListener {
        void touchMoveListener(MotionEvent ev);
    }

    public void setTouchMoveListener(TouchMoveListener listener) {
        mTouchMoveListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener sees each event before the base class dispatches it, but cannot consume it:
        // dispatch continues and its result is returned either way.
        if (mTouchMoveListener != null) {
            mTouchMoveListener.touchMoveListener(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

}
