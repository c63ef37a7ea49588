/*
 * Reuses the shop menu search list screen and changes only its layout, returning a
 * Starbucks-specific resource from getLayoutId; onCreate just delegates to the superclass.
 */
package me.ele.star.shopmenu.starbucks;

import android.os.Bundle;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.search.ShopMenuSearchListActivity;

public class StarbucksShopMenuSearchListActivity extends ShopMenuSearchListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return ShopMenuResources.LayoutRes2.starbucks_shopmenu_search_list_activity;
    }
}
