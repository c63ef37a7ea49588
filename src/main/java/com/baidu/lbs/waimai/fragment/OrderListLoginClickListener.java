/*
 * On click, opens the passport LoginActivity through Utils.startActivityWithAnim, using the order
 * list fragment's activity. Which view was clicked makes no difference.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.passport.LoginActivity;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

/**
 * 订单列表登录点击事件
 */
final class OrderListLoginClickListener implements View.OnClickListener {
    private OrderListFragment fragment;

    OrderListLoginClickListener(final OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Utils.startActivityWithAnim(fragment.getActivity(), LoginActivity.class);
    }
}
