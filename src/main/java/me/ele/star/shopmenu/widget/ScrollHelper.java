/*
 * Answers whether one scrollable target view is scrolled to its top, and forwards scroll offsets
 * and flings to that view. The target comes from the ScrollTarget callback and is fetched again on
 * every call, so it can change between calls. isAtTop picks a check for AdapterView, ScrollView or
 * RecyclerView. fling drives AbsListView and ScrollView, and picks the call from the stored SDK
 * level.
 */
package me.ele.star.shopmenu.widget;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

public class ScrollHelper {

    /**
     * 提供滚动目标View的接口
     */
    public interface ScrollTarget {
        /**
         * 分发滚动距离
         *
         * @param offset 滚动的距离
         * @return 实现方的处理结果
         */
        boolean onScroll(float offset);

        /**
         * 返回当前需要判断和滚动的目标View
         *
         * @return 目标View, 可为null
         */
        View getScrollView();
    }

    /**
     * Null until setScrollTarget is called; each method then acts as if there were no target view.
     */
    public ScrollTarget scrollTarget;

    /**
     * Kept in a field rather than read inline, so the fling branch follows a value that can be set
     * from outside.
     */
    public int sdkVersion = android.os.Build.VERSION.SDK_INT;

    public void setScrollTarget(ScrollTarget scrollTarget) {
        this.scrollTarget = scrollTarget;
    }

    private View getTargetView() {
        return scrollTarget == null ? null : scrollTarget.getScrollView();
    }

    /**
     * Returns false when there is no target; otherwise the target's own result is passed back
     * unchanged.
     */
    public boolean dispatchScroll(float offset) {
        if (scrollTarget != null) {
            return scrollTarget.onScroll(offset);
        }
        return false;
    }

    /**
     * Returns false when there is no target view, and throws for any view type other than the
     * three handled below.
     */
    public boolean isAtTop() {
        View target = getTargetView();
        if (target == null) {
            return false;
        }
        if (target instanceof AdapterView) {
            AdapterView view = (AdapterView) target;
            return isAdapterViewAtTop(view);
        } else if (target instanceof ScrollView) {
            ScrollView view = (ScrollView) target;
            return isScrollViewAtTop(view);
        } else if (target instanceof RecyclerView) {
            RecyclerView view = (RecyclerView) target;
            return isRecyclerAtTop(view);
        }

        throw new IllegalStateException("目前还不支持");
    }

    private static boolean isRecyclerAtTop(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        int[] findFirstVisibleItemPositions = new int[2];
        // A StaggeredGridLayoutManager fills one slot per span. Any other manager is read as a
        // LinearLayoutManager (which includes GridLayoutManager) and fills the first slot.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        try {
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                findFirstVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            } else {
                findFirstVisibleItemPositions[0] = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
        } catch (Exception e) {
            // A manager that is neither type fails the cast; both slots then hold NO_POSITION
            // (-1), which passes the position test below, so only the first child's top decides.
            findFirstVisibleItemPositions[0] = RecyclerView.NO_POSITION;
            findFirstVisibleItemPositions[1] = RecyclerView.NO_POSITION;
            e.printStackTrace();
        }
        // No laid-out child means an empty list, which counts as being at the top. Otherwise the
        // first recorded position must be at most 2 and the first child's top exactly 0. For
        // example, position 0 with top 0 gives true, and position 3 gives false.
        View childAt = layoutManager.getChildAt(0);
        if (childAt != null) {
            return findFirstVisibleItemPositions == null || (findFirstVisibleItemPositions[0] <= 2 && childAt.getTop() == 0);
        }
        return true;
    }

    private static boolean isAdapterViewAtTop(AdapterView<?> adapterView) {
        if (adapterView == null) {
            return false;
        }
        // At the top only when adapter position 0 is visible and its view starts flush with the
        // list's top edge; with no child views the list counts as at the top.
        int top = adapterView.getFirstVisiblePosition();
        View firstView = adapterView.getChildAt(0);

        if (firstView != null) {
            return ((top == 0 && firstView != null && firstView.getTop() == 0));
        } else {
            return true;
        }
    }

    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        // A negative scrollY also counts as being at the top.
        return scrollView != null && scrollView.getScrollY() <= 0;
    }

    @SuppressLint("NewApi")
    public void fling(int velocityX, int scaleX, int scaleY) {
        View target = getTargetView();
        if (target instanceof AbsListView) {
            AbsListView view = ((AbsListView) target);
            if (sdkVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                view.fling(velocityX);
            } else {
                view.smoothScrollBy(scaleX, scaleY);
            }
        } else if (target instanceof ScrollView) {
            ScrollView view = ((ScrollView) target);
            view.fling(velocityX);
        }
    }


}
