/*
 * Drives HomeFragment's title bar from pull-to-refresh touch callbacks: a drag upward past the
 * touch slop collapses it, and a() expands it again only when the header view sits at the top.
 * lastY is set on ACTION_DOWN and is not changed on ACTION_MOVE, so each move is measured from the
 * point where the finger went down.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.MotionEvent;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class HomeTouchListener implements PullToRefreshBase.b {
    private HomeFragment fragment;
    private float lastY;

    HomeTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        // A header top of exactly 0 means the content is scrolled fully to the top.
        if (this.fragment.headerView.getTop() == 0) {
            this.fragment.titleBar.setCollapsed(false, this.fragment.belowTitleFrame, this.fragment.errorView);
        }
    }

    @Override
    public final void a(MotionEvent variable) {
        switch (variable.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.lastY = variable.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A negative delta means the finger moved up: a down at y=400 and a move to y=350
                // give -50, which collapses the bar if the slop is below 50.
                float lLastY = variable.getY() - this.lastY;
                if (lLastY < 0
                        && Math.abs(lLastY) > HomeFragment.getTouchSlop(this.fragment.context)) {
                    this.fragment.titleBar.setCollapsed(true,
                            this.fragment.belowTitleFrame, this.fragment.errorView);
                }
                break;
            }
            default:
                break;
        }
    }
}
