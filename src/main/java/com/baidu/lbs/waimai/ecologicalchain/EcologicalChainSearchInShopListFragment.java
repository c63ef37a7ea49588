package com.baidu.lbs.waimai.ecologicalchain;

import android.content.Context;
import android.content.Intent;

import com.baidu.lbs.waimai.ecologicalchain.adapter.EcologicalChainSugAdapter;
import com.baidu.lbs.waimai.ecologicalchain.widget.EcologicalChainSearchInShopListItemView;
import com.baidu.lbs.waimai.fragment.SearchInShopListFragment;
import com.baidu.lbs.waimai.widget.SearchInShopListItemView;

import gpt.SugAdapterBase;

public class EcologicalChainSearchInShopListFragment extends SearchInShopListFragment {

    @Override
    public SearchInShopListItemView createItemView(Context context) {
        // Uses getActivity() instead of the passed context, so this works only while the fragment
        // is attached.
        return new EcologicalChainSearchInShopListItemView(getActivity());
    }

    @Override
    protected SugAdapterBase createSugAdapter() {
        return new EcologicalChainSugAdapter(getActivity());
    }

    public static void toShopMenuSearchListActivity(Context context, String shopId, String shopName, String delivery_status, String star_group_txt) {
        Intent intent = new Intent(context, EcologicalChainSearchListActivity.class);
        // The extra keys are spelled exactly as written, including "bussiness_state", and the
        // receiving screen must read the same strings.
        intent.putExtra("bussiness_state", delivery_status);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("starbucks_group_text", star_group_txt);
        context.startActivity(intent);
    }
}
