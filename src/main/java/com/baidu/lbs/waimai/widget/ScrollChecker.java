/*
 * Answers scroll questions about a view fetched from a ScrollTargetProvider: whether it is at its
 * top, and how to fling it. The target is fetched again on each call, and it is null while no
 * provider is set. Only AbsListView or AdapterView targets and ScrollView targets are handled.
 */
package com.baidu.lbs.waimai.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ScrollView;

/**
 * 滚动区域专用辅助类
 */
public final class ScrollChecker {

    public interface ScrollTargetProvider {
        View getScrollTarget();
    }

    private ScrollTargetProvider provider;

    /** SDK版本号 */
    private int sdkVersion = Build.VERSION.SDK_INT;

    private View getScrollTarget() {
        return provider == null ? null : provider.getScrollTarget();
    }

    /**
     * 实现滑动
     */
    @SuppressLint("NewApi")
    public void fling(int powerY, int distance, int duration) {
        View view = getScrollTarget();
        if (view instanceof AbsListView) {
            AbsListView listView = (AbsListView) view;
            // From API 21 the list is flung with powerY; below that it falls back to
            // smoothScrollBy with the given distance and duration.
            if (sdkVersion >= 21) {
                listView.fling(powerY);
            } else {
                listView.smoothScrollBy(distance, duration);
            }

        } else if (view instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) view;
            scrollView.fling(powerY);
        }
    }

    public void setTargetProvider(ScrollTargetProvider provider) {
        this.provider = provider;
    }

    public boolean isAtTop() {
        View view = getScrollTarget();
        // A missing target, including when no provider is set, counts as not at top rather than as
        // an error.
        if (view == null) {
            return false;
        }
        if (view instanceof AdapterView<?>) {
            @SuppressWarnings("unchecked")
            AdapterView<Adapter> listView = (AdapterView<Adapter>) view;
            return isListViewOnTop(listView);
        } else if (view instanceof ScrollView) {
            return isScrollViewOnTop((ScrollView) view);
        } else {
            // Any other target type throws here, while fling simply ignores it.
            throw new IllegalStateException("目前还不支持");
        }
    }

    /**
     * 判断listview是否处在顶部。
     */
    private boolean isListViewOnTop(AdapterView<Adapter> view) {
        boolean onTop = false;
        // 如果listview的第一个可见item是第一个item
        if (view != null) {
            int firstVisibleItemIndex = view.getFirstVisiblePosition();
            View child = view.getChildAt(0);
            // When there are no children, for example with an empty adapter, the view counts as on
            // top.
            if (child != null) {
                // Being on top needs position 0 to be the first visible item and its top edge at
                // exactly 0. For example, position 0 with top -12 is partly scrolled, so the
                // result is false.
                if (!(firstVisibleItemIndex == 0 && child.getTop() == 0)) {
                    return onTop;
                }
            }
            onTop = true;
        }
        return onTop;
    }

    /**
     * 判断scrollview是否处在顶部
     */
    private boolean isScrollViewOnTop(ScrollView view) {
        boolean onTop = false;
        if (view != null) {
            int scrollY = view.getScrollY();
            if (scrollY <= 0) {
                onTop = true;
            }
        }
        return onTop;
    }
}
