/*
 * Handles the recharge tap on the balance header. It launches RechargeFragment from the fragment's
 * activity, then sends a click statistic under "mypage.yue.tixian".
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.widget.BalanceHeaderView;

/**
 * 充值按钮回调
 *
 */
final class WithdrawClickListener implements BalanceHeaderView.OnBalanceRechargeListener {

    private MyBalanceFragment fragment;

    WithdrawClickListener(MyBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRecharge() {
        RechargeFragment.launch(fragment.getActivity());
        Utils.sendStatistic("mypage.yue.tixian", "click");
    }
}
