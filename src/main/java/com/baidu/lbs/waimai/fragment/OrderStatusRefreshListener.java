/*
 * Handles pull-to-refresh on the order status scroll view. When offline, it shows a toast and
 * calls p() on the fragment's scroll view. When online, it posts ORDERSTATUSJUMP with code "10".
 */
package com.baidu.lbs.waimai.fragment;

import android.widget.ScrollView;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.MessageToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

final class OrderStatusRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    private OrderStatusFragment fragment;

    OrderStatusRefreshListener(final OrderStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(final PullToRefreshBase<ScrollView> refreshView) {
        // A network status of 0 takes the offline branch, and its toast says the network is
        // unavailable.
        if (Utils.checkNetStatus(fragment.getActivity()) == 0) {
            MessageToast toast = new MessageToast(fragment.getActivity(), "当前网络不可用，请稍后重试");
            toast.show(0);
            fragment.scrollView.p();
        } else {
            EventBus.getDefault().post(new MessageEvent("10", MessageEvent.Type.ORDERSTATUSJUMP));
        }
    }
}
