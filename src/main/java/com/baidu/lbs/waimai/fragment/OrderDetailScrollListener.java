/*
 * Turns the scroll callbacks a() and b() into ORDERDETAIL_SCROLL events on EventBus. a() posts "0"
 * once and then stays silent until b() runs, using the fragment's hasScrolled flag; b() clears the
 * flag and posts "1" on every call.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

/**
 * 订单详情滚动事件回调
 *
 */
final class OrderDetailScrollListener implements PullToRefreshScrollView.b {

    private OrderDetailFragment fragment;

    OrderDetailScrollListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        if (!fragment.hasScrolled) {
            EventBus.getDefault().post(
                    new MessageEvent("0",
                            MessageEvent.Type.ORDERDETAIL_SCROLL));
            // Set after posting, so further a() calls send nothing until b() resets it.
            fragment.hasScrolled = true;
        }
    }

    @Override
    public final void b() {
        fragment.hasScrolled = false;
        EventBus.getDefault().post(
                new MessageEvent("1",
                        MessageEvent.Type.ORDERDETAIL_SCROLL));
    }
}
