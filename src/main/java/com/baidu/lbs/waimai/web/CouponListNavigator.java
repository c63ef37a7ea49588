/*
 * Callback whose onStart launches the coupon list screen with the stored context and a constant
 * string as its second argument; onDone is empty.
 */
package com.baidu.lbs.waimai.web;

import android.content.Context;

import com.baidu.lbs.waimai.CallbackRegistry;
import me.ele.star.atme.fragment.CouponListFragment;

final class CouponListNavigator implements CallbackRegistry.ProgressCallback {
    private Context context;

    CouponListNavigator(Context context) {
        this.context = context;
    }

    @Override
    public final void onStart() {
        CouponListFragment.launch(context, "unused");
    }

    @Override
    public final void onDone() {
    }
}
