/*
 * Logs a click statistic, then passes the fragment's zaocanEntrance and its activity to
 * BdwmUrlHandler. The field is read at click time, so its current value is used.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.web.BdwmUrlHandler;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class ZaocanClickListener implements View.OnClickListener {
    private OrderListFragment fragment;

    ZaocanClickListener(final OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Utils.sendStatistic("orderlist.title.zaocan", "click");
        BdwmUrlHandler.handleUrl(
                fragment.zaocanEntrance, fragment.getActivity());
    }
}
