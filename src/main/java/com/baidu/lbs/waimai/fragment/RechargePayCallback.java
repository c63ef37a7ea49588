/*
 * Receives the wallet payment outcome for a payment started by RechargeHttpCallback. Success shows
 * a toast containing the fragment's amount and then finishes the activity. Failure and
 * cancellation each show a fixed toast and leave the activity open.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.pay.WalletPayer;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.widget.MessageToast;

import java.util.Hashtable;

final class RechargePayCallback implements WalletPayer.PayResultCallback {
    private RechargeFragment fragment;

    RechargePayCallback(RechargeFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void onPaySuccess(Hashtable<String, Object> ht) {
        // The amount must be non-null here, because toString is called on it to build the message.
        new MessageToast(this.fragment.getActivity(), R.drawable.book_success,"您已成功充值" + 
        this.fragment.amount.toString() + "元").showToast();
		
		this.fragment.getActivity().finish();
    }

    @Override
    public final void onPayFailed(Hashtable<String, Object> ht) {
        new MessageToast(this.fragment.getActivity(),
        "充值取消").showToast();
    }

    @Override
    public final void onPayCancelled(Hashtable<String, Object> ht) {
        new MessageToast(this.fragment.getActivity(),
        "充值失败").showToast();
    }
}
