/*
 * Handles the withdrawal tap on the balance header. It starts WithdrawalFragment with the
 * fragment's leftAmount and refundAmount, then sends a click statistic under
 * "mypage.yue.chongzhi".
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.widget.BalanceHeaderView;

/**
 * 提现按钮回调
 *
 */
final class RechargeClickListener implements BalanceHeaderView.OnBalanceWithdrawalListener {

    private MyBalanceFragment fragment;

    RechargeClickListener(MyBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onWithdrawal() {
        WithdrawalFragment.start(fragment.getActivity(), fragment.leftAmount, fragment.refundAmount);
        Utils.sendStatistic("mypage.yue.chongzhi", "click");
    }
}
