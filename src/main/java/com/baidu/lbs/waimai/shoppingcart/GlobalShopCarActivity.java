/*
 * Shows the shop_car_activity layout as its own screen and reports null as its current reference.
 */
package com.baidu.lbs.waimai.shoppingcart;

import android.os.Bundle;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

public class GlobalShopCarActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_car_activity);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
