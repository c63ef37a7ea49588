/*
 * Callback whose onStart opens the simple balance screen through MyBalanceSimpleFragment.launch
 * with the stored context; onDone is empty and has no effect.
 */
package com.baidu.lbs.waimai.web;

import android.content.Context;

import com.baidu.lbs.waimai.CallbackRegistry;
import me.ele.star.atme.fragment.MyBalanceSimpleFragment;

final class BalanceNavigator implements CallbackRegistry.ProgressCallback {
    private Context context;

    BalanceNavigator(Context context) {
        this.context = context;
    }

    @Override
    public final void onStart() {
        MyBalanceSimpleFragment.launch(context);
    }

    @Override
    public final void onDone() {
    }
}
