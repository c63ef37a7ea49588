/*
 * Reuses the shop menu search list screen and only swaps in the ecological-chain layout through
 * getLayoutId; onCreate keeps the base setup.
 */
package me.ele.star.shopmenu.ecologicalchain;

import android.os.Bundle;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.search.ShopMenuSearchListActivity;

public class EcologicalChainSearchListActivity extends ShopMenuSearchListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return ShopMenuResources.LayoutRes2.ecological_chain_shopmenu_search_list_activity;
    }
}
