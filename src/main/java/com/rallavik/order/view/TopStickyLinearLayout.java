/*
 * Lets a linear layout draw one chosen child after all the others, so it appears above any
 * siblings it overlaps, without changing layout order. dispatchDraw looks up that child's index
 * before each draw, and getChildDrawingOrder remaps draw positions from it.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutPresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutViewInterface;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPLinearLayout;

/**
 * 顶部悬浮布局，悬浮的布局在setTopStickyView中设置
 */
public abstract class TopStickyLinearLayout<V extends BaseLayoutViewInterface, P extends BaseLayoutPresenter<V>>
        extends MVPLinearLayout<V, P> {

    private View stickyView;
    private int stickyIndex;

    public TopStickyLinearLayout(Context context) {
        super(context);
    }

    public TopStickyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopStickyView(View view) {
        stickyView = view;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Find the index of the sticky view so it is drawn on top
        int i;
        // Re-scanned on every draw because children may be added or removed; -1 means the view is
        // not a child.
        for (i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) == stickyView) {
                stickyIndex = i;
                break;
            }
        }
        if (i == getChildCount()) {
            stickyIndex = -1;
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean isChildrenDrawingOrderEnabled() {
        return true;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (stickyView == null || stickyIndex == -1) {
            return i;
        }
        // Example with 4 children and sticky index 1: draw positions 0, 1, 2, 3 map to children 0,
        // 2, 3, 1, so the sticky child is drawn last.
        if (i == childCount - 1) {
            // Last item draw at provided index
            return stickyIndex;
        }
        if (i >= stickyIndex) {
            // Pull the items behind provided index one forward
            return i + 1;
        }
        return i;
    }
}
