/*
 * Reuses the shop menu search list screen unchanged except for supplying the KA-specific layout
 * resource.
 */
package com.rallavik.shopmenu.ka;

import android.os.Bundle;

import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.search.ShopMenuSearchListActivity;

public class KAShopMenuSearchListActivity extends ShopMenuSearchListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return ShopMenuResources.LayoutRes.ka_shopmenu_search_list_activity;
    }
}
