/*
 * On click, copies the fragment's addressParams into the title bar and only then calls
 * startLoad(true), so the reload comes after the title bar holds the new address.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class AddressChangeClickListener implements View.OnClickListener {
    private HomeFragment fragment;

    AddressChangeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.titleBar.setLocationAddressParams(fragment.addressParams);
        fragment.startLoad(true);
    }
}
