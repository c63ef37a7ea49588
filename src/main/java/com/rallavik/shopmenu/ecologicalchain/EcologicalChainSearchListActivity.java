/*
 * Search list screen for this flavour that keeps the parent's behaviour and only supplies a
 * different layout through getLayoutId.
 */
package com.rallavik.shopmenu.ecologicalchain;

import android.os.Bundle;

import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.search.ShopMenuSearchListActivity;

public class EcologicalChainSearchListActivity extends ShopMenuSearchListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return ShopMenuResources.LayoutRes.ecological_chain_shopmenu_search_list_activity;
    }

}
