/*
 * Starbucks version of the in-shop search list. It overrides the base fragment's factories to
 * supply the Starbucks item view, adapter and layout, and offers a static launcher for the search
 * activity.
 */
package com.rallavik.shopmenu.starbucks;

import android.content.Context;
import android.content.Intent;

import com.baidu.waimai.comuilib.adapter.BasicAdapter;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.search.SearchInShopListFragment;
import com.rallavik.shopmenu.search.widget.SearchInShopListItemView;

public class StarbucksSearchInShopListFragment extends SearchInShopListFragment {
    @Override
    public BaseListItemView createItemView(Context context) {
        // Delegates to newItemView, so both factory paths yield the same Starbucks row view.
        return newItemView(context);
    }

    @Override
    public SearchInShopListItemView newItemView(Context context) {

        return  new StarbucksSearchInShopListItemView(getActivity());
    }

    @Override
    protected BasicAdapter createAdapter() {
        return new StarbucksSearchAdapter(getActivity());
    }


    @Override
    public int getLayoutId() {
        return ShopMenuResources.LayoutRes.shopmenu_starbucks_search_frag;
    }


    /**
     * Packs the four strings as extras under fixed keys and starts the activity from the given
     * context. The receiving side must read exactly these key strings, including "bussiness_state"
     * as spelled here.
     */
    public static void startSearchActivity(Context context, String shopId, String shopName, String businessState, String starbucksGroup_text) {
        Intent intent = new Intent(context, StarbucksShopMenuSearchListActivity.class);
        intent.putExtra("bussiness_state", businessState);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("starbucks_group_text", starbucksGroup_text);
        context.startActivity(intent);
    }

}
