/*
 * Pull-to-refresh handler for the order detail scroll view. When checkNetStatus returns 0 it shows
 * a no-network toast and calls p() on the scroll view. Otherwise it posts an ORDERDETAILJUMP event
 * with payload "10" on EventBus.
 */
package com.baidu.lbs.waimai.fragment;

import android.widget.ScrollView;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.MessageToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

/**
 * 刷新订单详情
 *
 */
final class OrderDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    private OrderDetailFragment fragment;

    OrderDetailRefreshListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ScrollView> scrollScrollViewPullToRefreshBase) {
        if (Utils.checkNetStatus(fragment.getActivity()) == 0) {
            new MessageToast(fragment.getActivity(), "当前网络不可用，请稍后重试").show(0);
            fragment.scrollView.p();
        } else {
            // The detail is not reloaded here; this listener only posts the event.
            EventBus.getDefault().post(new MessageEvent("10", MessageEvent.Type.ORDERDETAILJUMP));
        }
    }
}
