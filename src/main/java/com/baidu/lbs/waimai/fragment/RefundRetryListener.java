/*
 * Retry click handler that RefundDetailHttpCallback sets on the error view. It reaches the
 * fragment through that callback and calls loadDetail again.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class RefundRetryListener implements View.OnClickListener {
    private RefundDetailHttpCallback callback;

    RefundRetryListener(RefundDetailHttpCallback cb) {
        this.callback = cb;
    }

    @Override
    public final void onClick(View v) {
        this.callback.fragment.loadDetail();
    }
}
