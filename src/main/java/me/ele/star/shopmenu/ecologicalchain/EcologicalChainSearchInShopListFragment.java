/*
 * A variant of the in-shop search result list. It swaps in the ecological-chain item view and
 * adapter, and start() opens EcologicalChainSearchListActivity with the shop's id, name, business
 * state and group text as extras.
 */
package me.ele.star.shopmenu.ecologicalchain;

import android.content.Context;
import android.content.Intent;

import app.network.BaseListAdapter;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.shopmenu.ecologicalchain.adapter.EcologicalChainSearchInShopListAdapter;
import me.ele.star.shopmenu.ecologicalchain.widget.EcologicalChainSearchInShopListItemView;
import me.ele.star.shopmenu.search.SearchInShopListFragment;
import me.ele.star.shopmenu.search.widget.SearchInShopListItemView;

public class EcologicalChainSearchInShopListFragment extends SearchInShopListFragment {

    @Override
    public BaseListItemView createItemView(Context context) {
        // Passed to newItemView, so both creation paths build the same ecological-chain item view.
        return newItemView(context);
    }

    @Override
    public SearchInShopListItemView newItemView(Context context) {
        // Built from getActivity(), not from the context passed in.
        return new EcologicalChainSearchInShopListItemView(getActivity());
    }

    @Override
    public BaseListAdapter newAdapter() {
        return new EcologicalChainSearchInShopListAdapter(getActivity());
    }

    /**
     * The extra keys are read by the launched activity, including the spelling "bussiness_state".
     */
    public static void start(Context context, String shopId, String shopName, String bussinessState, String groupText) {
        Intent intent = new Intent(context, EcologicalChainSearchListActivity.class);
        intent.putExtra("bussiness_state", bussinessState);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("starbucks_group_text", groupText);
        context.startActivity(intent);
    }
}
