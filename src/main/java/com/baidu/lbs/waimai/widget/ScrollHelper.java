package com.baidu.lbs.waimai.widget;

import android.view.View;

/**
 * 吸顶滚动布局的辅助类：通过当前页面（ViewPagerListener）找到要判断和滚动的View，
 * 判断它是否在顶部，并把松手时的滑动交给它。判断和滑动由ScrollChecker完成。
 */
public class ScrollHelper {

    /**
     * 提供当前页面可滚动View的接口
     */
    public interface ViewPagerListener {
        View getScrollableView();

        boolean isViewPagerDisable(float delatX);

        String getCurrentReference();
    }

    private final ScrollChecker checker = new ScrollChecker();
    private ViewPagerListener listener;

    public ScrollHelper() {
        checker.setTargetProvider(new ScrollChecker.ScrollTargetProvider() {
            @Override
            public View getScrollTarget() {
                return listener == null ? null : listener.getScrollableView();
            }
        });
    }

    public void setTargetProvider(ViewPagerListener listener) {
        this.listener = listener;
    }

    public void setCurrentScrollableContainer(ViewPagerListener listener) {
        setTargetProvider(listener);
    }

    public ViewPagerListener getTargetProvider() {
        return listener;
    }

    public boolean isTop() {
        return checker.isAtTop();
    }

    public void smoothScrollBy(int velocityY, int distance, int duration) {
        checker.fling(velocityY, distance, duration);
    }

    public void fling(int velocityY, int distance, int duration) {
        smoothScrollBy(velocityY, distance, duration);
    }

    /**
     * 当前页面是否要接管这次横向拖动（此时ViewPager不翻页）
     */
    public boolean interceptHorizontalScroll(float deltaX) {
        return listener != null && listener.isViewPagerDisable(deltaX);
    }
}
