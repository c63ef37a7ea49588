package com.baidu.lbs.waimai.web;

import android.content.Context;

import com.baidu.lbs.waimai.CallbackRegistry;
import com.baidu.lbs.waimai.fragment.MyBalanceFragment;

final class BalanceNavigator implements CallbackRegistry.ProgressCallback {
    private Context context;

    BalanceNavigator(Context context) {
        this.context = context;
    }

    @Override
    public final void onStart() {
        MyBalanceFragment.start(context);
    }

    @Override
    public final void onDone() {
    }
}
