/*
 * Plugs the KA item view and KA adapter into the inherited in-shop search list, and offers a
 * static launcher that opens the KA search activity with the shop's details as intent extras.
 */
package com.rallavik.shopmenu.ka;

import android.content.Context;
import android.content.Intent;

import com.baidu.waimai.comuilib.adapter.BasicAdapter;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.rallavik.shopmenu.ka.adapter.KASearchInShopListAdapter;
import com.rallavik.shopmenu.ka.widget.KASearchInShopListItemView;
import com.rallavik.shopmenu.search.SearchInShopListFragment;
import com.rallavik.shopmenu.search.widget.SearchInShopListItemView;

public class KASearchInShopListFragment extends SearchInShopListFragment {
    @Override
    public BaseListItemView createItemView(Context ctx) {
        // Delegates to newItemView so both factory hooks yield the same KA item view.
        return newItemView(ctx);
    }

    @Override
    public SearchInShopListItemView newItemView(Context ctx) {
        // Builds the view from the hosting activity, not the passed context, so the fragment must
        // be attached when this runs.
        return new KASearchInShopListItemView(getActivity());
    }

    @Override
    protected BasicAdapter createAdapter() {
        return new KASearchInShopListAdapter(getActivity());
    }

    public static void startShopSearchActivity(Context context, String shopId, String shopName, String business_status, String groupText) {
        Intent mIntent = new Intent(context, KAShopMenuSearchListActivity.class);
        // The status is stored under the key "bussiness_state", spelled exactly as shown.
        mIntent.putExtra("bussiness_state", business_status);
        mIntent.putExtra("shop_id", shopId);
        mIntent.putExtra("shop_name", shopName);
        mIntent.putExtra("starbucks_group_text", groupText);
        context.startActivity(mIntent);
    }
}
