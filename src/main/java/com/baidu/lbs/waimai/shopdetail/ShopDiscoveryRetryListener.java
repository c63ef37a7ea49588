/*
 * Retry button handler that calls loadShops on the discovery fragment to repeat the discovery
 * request.
 */
package com.baidu.lbs.waimai.shopdetail;

import android.view.View;

final class ShopDiscoveryRetryListener implements View.OnClickListener {
    private ShopDiscoveryFragment fragment;

    ShopDiscoveryRetryListener(ShopDiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadShops();
    }
}
