/*
 * Declares presenter setup and a call that shows one tip string.
 */
package me.ele.star.order.view;

import me.ele.star.waimaihostutils.base.mvp.MvpView2;

/**
 * 订单提示view
 */
public interface OrderTipView extends MvpView2 {
    void initPresenter();

    void showTip(String tip);
}
