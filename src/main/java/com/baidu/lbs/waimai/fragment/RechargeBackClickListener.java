/*
 * Click handler that finishes the activity hosting the recharge fragment, whichever view was
 * clicked.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class RechargeBackClickListener implements View.OnClickListener {

    private RechargeFragment fragment;

    RechargeBackClickListener(final RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
