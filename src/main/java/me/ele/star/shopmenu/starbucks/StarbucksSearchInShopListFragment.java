/*
 * Gives the shop-menu search list a Starbucks look: a Starbucks row view, a Starbucks adapter and
 * a Starbucks layout. The base search fragment calls these factory methods to get its parts. Each
 * method first asks InstantFixClassMap for a replacement and dispatches to it if one exists. The
 * static helper opens the Starbucks search screen, passing the shop's details as intent extras.
 */
package me.ele.star.shopmenu.starbucks;

import android.content.Context;
import android.content.Intent;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.BaseListAdapter;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.search.SearchInShopListFragment;
import me.ele.star.shopmenu.search.widget.SearchInShopListItemView;

public class StarbucksSearchInShopListFragment extends SearchInShopListFragment {

    public StarbucksSearchInShopListFragment() {
        super();
    }

    @Override
    public BaseListItemView createItemView(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2520, 16281);
        // Delegates to newItemView, so every row the base list asks for is a Starbucks row.
        return incrementalChange != null ? (BaseListItemView) incrementalChange._access$dispatch(16281, this, context) : newItemView(context);
    }

    @Override
    public SearchInShopListItemView newItemView(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2520, 16277);
        // The row is built from the hosting activity rather than the context argument, so this
        // must be called while the fragment is attached.
        return (SearchInShopListItemView) (incrementalChange != null ? incrementalChange._access$dispatch(16277, this, context) : new StarbucksSearchInShopListItemView(getActivity()));
    }

    @Override
    public BaseListAdapter newAdapter() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2520, 16278);
        // The adapter also takes the hosting activity, so it has the same attachment requirement
        // as newItemView.
        return (BaseListAdapter) (incrementalChange != null ? incrementalChange._access$dispatch(16278, this) : new StarbucksSearchInShopListAdapter(getActivity()));
    }

    @Override
    public int getLayoutId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2520, 16279);
        // Replaces the base search layout with the Starbucks one; any view the base fragment looks
        // up by id must also exist in this layout.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(16279, this)).intValue() : ShopMenuResources.layout.shopmenu_starbucks_search_frag;
    }

    /**
     * Parameters are not in put order: shopId, shopName, businessState and starbucksGroupText.
     * The receiving screen reads them back only by these exact key strings.
     */
    public static void startSearchActivity(Context context, String shopId, String shopName, String businessState, String starbucksGroupText) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2520, 16280);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16280, context, shopId, shopName, businessState, starbucksGroupText);
        } else {
            // The extras below are plain strings; a null argument is put as a null extra rather
            // than being skipped.
            Intent intent = new Intent(context, StarbucksShopMenuSearchListActivity.class);
            intent.putExtra("bussiness_state", businessState);
            intent.putExtra("shop_id", shopId);
            intent.putExtra("shop_name", shopName);
            intent.putExtra("starbucks_group_text", starbucksGroupText);
            context.startActivity(intent);
        }
    }
}
