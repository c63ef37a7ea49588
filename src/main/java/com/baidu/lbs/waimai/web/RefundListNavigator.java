package com.baidu.lbs.waimai.web;

import android.content.Context;

import com.baidu.lbs.waimai.CallbackRegistry;
import com.baidu.lbs.waimai.fragment.RefundListFragment;

final class RefundListNavigator implements CallbackRegistry.ProgressCallback {
    private Context context;

    RefundListNavigator(Context context) {
        this.context = context;
    }

    @Override
    public final void onStart() {
        RefundListFragment.toRefundList(context);
    }

    @Override
    public final void onDone() {
    }
}
