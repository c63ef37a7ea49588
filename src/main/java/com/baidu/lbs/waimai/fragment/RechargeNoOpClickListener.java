/*
 * Click listener that does nothing. It is passed as the first listener of the transfer success
 * dialog.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class RechargeNoOpClickListener implements View.OnClickListener {
    RechargeNoOpClickListener() {}

    @Override
    public final void onClick(View v) {}
}
