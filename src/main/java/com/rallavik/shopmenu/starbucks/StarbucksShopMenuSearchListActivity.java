/*
 * A search-list screen that keeps all of ShopMenuSearchListActivity's behaviour and supplies only
 * its own layout resource through getLayoutId.
 */
package com.rallavik.shopmenu.starbucks;

import android.os.Bundle;

import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.search.ShopMenuSearchListActivity;

/**
 * Class Note:
 * 店内搜索页，使用专属布局
 */
public class StarbucksShopMenuSearchListActivity extends ShopMenuSearchListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * @return 页面布局
     */
    @Override
    protected int getLayoutId() {
        return ShopMenuResources.LayoutRes.starbucks_shopmenu_search_list_activity;
    }

}
