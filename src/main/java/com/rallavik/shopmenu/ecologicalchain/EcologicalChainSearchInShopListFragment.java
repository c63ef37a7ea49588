/*
 * Variant of the in-shop search list that swaps in this flavour's adapter and row view, plus a
 * launcher for the matching search list activity.
 */
package com.rallavik.shopmenu.ecologicalchain;

import android.content.Context;
import android.content.Intent;

import com.baidu.waimai.comuilib.adapter.BasicAdapter;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.rallavik.shopmenu.ecologicalchain.adapter.EcologicalChainSearchInShopListAdapter;
import com.rallavik.shopmenu.ecologicalchain.widget.EcologicalChainSearchInShopListItemView;
import com.rallavik.shopmenu.search.SearchInShopListFragment;
import com.rallavik.shopmenu.search.widget.SearchInShopListItemView;

public class EcologicalChainSearchInShopListFragment extends SearchInShopListFragment {
    @Override
    public BaseListItemView createItemView(Context context){
        // Routes the generic factory through newItemView, so both paths yield the same row type.
        return newItemView(context);
    }

    @Override
    public SearchInShopListItemView newItemView(Context context) {
        // Built from getActivity() rather than the passed context, which gives the row the
        // Activity context that its click handling casts to.
        return  new EcologicalChainSearchInShopListItemView(getActivity());
    }

    @Override
    protected BasicAdapter createAdapter() {
        return new EcologicalChainSearchInShopListAdapter(getActivity());
    }

    public static void start(Context context, String shopId, String shopName, String businessState, String groupText) {
        // Launches the search list activity, not this fragment directly, and passes the shop
        // fields as string extras.
        Intent intent = new Intent(context, EcologicalChainSearchListActivity.class);
        intent.putExtra("bussiness_state", businessState);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("starbucks_group_text", groupText);
        context.startActivity(intent);
    }
}
