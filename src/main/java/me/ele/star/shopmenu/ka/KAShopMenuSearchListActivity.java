/*
 * Search list screen for KA shops that keeps the parent's behaviour and supplies only its own
 * layout; onCreate just forwards to the parent.
 */
package me.ele.star.shopmenu.ka;

import android.os.Bundle;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.search.ShopMenuSearchListActivity;

public class KAShopMenuSearchListActivity extends ShopMenuSearchListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return ShopMenuResources.LayoutRes2.ka_shopmenu_search_list_activity;
    }
}
