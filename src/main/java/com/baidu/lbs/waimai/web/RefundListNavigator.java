/*
 * Callback whose onStart opens the refund list through RefundListFragment.startRefundList with the
 * stored context; onDone is empty, so only the start event acts.
 */
package com.baidu.lbs.waimai.web;

import android.content.Context;

import com.baidu.lbs.waimai.CallbackRegistry;
import me.ele.star.atme.fragment.RefundListFragment;

final class RefundListNavigator implements CallbackRegistry.ProgressCallback {
    private Context context;

    RefundListNavigator(Context context) {
        this.context = context;
    }

    @Override
    public final void onStart() {
        RefundListFragment.startRefundList(context);
    }

    @Override
    public final void onDone() {
    }
}
