/*
 * Hosts the global shopping cart screen by inflating the cart activity layout, needing no shop id
 * to open. It allows page skipping and reports a null current reference.
 */
package com.rallavik.shopmenu.shopcar;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.shopmenu.ShopMenuResources;

/**
 * 全局的购物车页面，该页面不需要传入 shopid 等参数
 */
public class GlobalShopCarActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopMenuResources.LayoutRes.shop_car_activity);
    }

    @Override
    protected boolean allowSkipPage() {
        return true;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }


}
