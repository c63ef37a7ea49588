/*
 * Callback whose onStart opens the address list screen for the context given at construction;
 * onDone does nothing, so only the start event matters.
 */
package com.baidu.lbs.waimai.web;

import android.content.Context;

import com.baidu.lbs.waimai.CallbackRegistry;
import com.baidu.lbs.waimai.address.AddressListFragment;

final class AddressListNavigator implements CallbackRegistry.ProgressCallback {
    private Context context;

    AddressListNavigator(Context context) {
        this.context = context;
    }

    @Override
    public final void onStart() {
        AddressListFragment.toAddressList(context);
    }

    @Override
    public final void onDone() {
    }
}
