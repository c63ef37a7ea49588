/*
 * Customises the in-shop search list so that each list row and the adapter come from the
 * KA-specific classes. It also provides a static helper that opens the KA menu search screen,
 * passing the shop's id, name, business state and group text as intent extras.
 */
package me.ele.star.shopmenu.ka;

import android.content.Context;
import android.content.Intent;

import app.network.BaseListAdapter;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.shopmenu.ka.adapter.KASearchInShopListAdapter;
import me.ele.star.shopmenu.ka.widget.KASearchInShopListItemView;
import me.ele.star.shopmenu.search.SearchInShopListFragment;
import me.ele.star.shopmenu.search.widget.SearchInShopListItemView;

public class KASearchInShopListFragment extends SearchInShopListFragment {

    @Override
    public BaseListItemView createItemView(Context context) {
        // Routes through newItemView so that both creation paths build the same KA row view.
        return newItemView(context);
    }

    @Override
    public SearchInShopListItemView newItemView(Context context) {
        return new KASearchInShopListItemView(getActivity());
    }

    @Override
    public BaseListAdapter newAdapter() {
        return new KASearchInShopListAdapter(getActivity());
    }

    public static void toKAShopMenuSearchListActivity(Context context, String shopId, String shopName, String businessState, String starbucksGroupText) {
        Intent intent = new Intent(context, KAShopMenuSearchListActivity.class);
        // The extra keys are plain strings, so the receiving activity must read exactly these
        // keys, spelling included.
        intent.putExtra("bussiness_state", businessState);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("starbucks_group_text", starbucksGroupText);
        context.startActivity(intent);
    }
}
