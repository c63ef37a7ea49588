/*
 * Opens a screen that only inflates the shop car layout, turns off page tracking and reports no
 * current reference; its behaviour comes entirely from that layout.
 */
package me.ele.star.shopmenu.shopcar;

import android.os.Bundle;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class GlobalShopCarActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopMenuResources.LayoutRes.shop_car_activity);
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
