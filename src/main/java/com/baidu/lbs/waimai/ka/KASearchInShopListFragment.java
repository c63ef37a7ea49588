/*
 * Plugs KA-specific item views and a KA suggestion adapter into the in-shop search list fragment.
 * It also offers a static launcher that opens the KA menu search activity, passing the shop
 * details as intent extras.
 */
package com.baidu.lbs.waimai.ka;

import android.content.Context;
import android.content.Intent;

import com.baidu.lbs.waimai.fragment.SearchInShopListFragment;
import com.baidu.lbs.waimai.ka.adapter.KASearchSugAdapter;
import com.baidu.lbs.waimai.ka.widget.KASearchInShopListItemView;
import com.baidu.lbs.waimai.widget.SearchInShopListItemView;

import gpt.SugAdapterBase;

public class KASearchInShopListFragment extends SearchInShopListFragment {

    @Override
    public SearchInShopListItemView createItemView(Context context) {
        // Builds the view from getActivity() rather than the passed context, so it relies on the
        // fragment being attached.
        return new KASearchInShopListItemView(getActivity());
    }

    public static void toShopMenuSearchListActivity(Context context,
                                                    String shopId, String shopName, String business,
                                                    String starbucksGroupText) {
        Intent intent = new Intent(context, KAShopMenuSearchListActivity.class);
        // Extra keys are literal strings, and the receiving activity must read the same spellings.
        intent.putExtra("bussiness_state", business);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("starbucks_group_text", starbucksGroupText);
        context.startActivity(intent);
    }

    @Override
    protected SugAdapterBase createSugAdapter() {
        return new KASearchSugAdapter(getActivity());
    }
}
