/*
 * Shared click handler for the recharge screen that picks its action by view id. Two buttons clear
 * the amount or enterprise input, and two submit them through RechargeFragment's static helpers.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.widget.MessageToast;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.math.BigDecimal;

final class RechargeClickListener2 implements View.OnClickListener {

    private RechargeFragment fragment;

    RechargeClickListener2(final RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_amount_clear:
                fragment.amountInput.setText("");
                break;
            case R.id.recharge_commit: {
                String amountString = fragment.amountInput.getText().toString().trim();
                // The trimmed amount is turned into a BigDecimal only after isValidAmount accepts
                // it. Otherwise a toast asks for a correct amount.
                if (RechargeFragment.isValidAmount(amountString)) {
                    fragment.amount = new BigDecimal(amountString);
                    RechargeFragment.submitRecharge(fragment);
                } else {
                    new MessageToast(fragment.getActivity(), "请输入正确的金额").show();
                }
                // The statistic is sent even when the amount is rejected.
                Utils.sendStatistic("pay recharge-UV", "click");
                break;
            }
            case R.id.iv_enterprise_clear:
                fragment.enterpriseInput.setText("");
                break;
            case R.id.tv_enterprise_commit: {
                String entId = fragment.enterpriseInput.getText().toString().trim();
                // The enterprise id is passed trimmed but is not checked here.
                RechargeFragment.submitEnterprise(fragment, entId);
                Utils.sendStatistic("recharge-UV", "click");
                break;
            }
            default:
                break;
        }
    }
}
