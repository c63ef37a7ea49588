/*
 * Scroll view that, when constructed, creates a ScrollSettleRunnable and installs a
 * ScrollTouchListener, both given this view. scrollY, scrollListener and scrollRunnable are
 * package-visible, so other code in this package can reach them.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class OrderDetailScrollView extends ScrollView {

    int scrollY;
    OnScrollListener scrollListener;
    Runnable scrollRunnable;

    /**
     * Declares no methods; it only types the object stored by setOnScrollListener.
     */
    public interface OnScrollListener {
    }

    public OrderDetailScrollView(Context context) {
        super(context);
        initListeners();
    }

    public OrderDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public OrderDetailScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    private void initListeners() {
        scrollRunnable = new ScrollSettleRunnable(this);
        setOnTouchListener(new ScrollTouchListener(this));
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
