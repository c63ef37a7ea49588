/*
 * List adapter that binds in-shop search results, each a ShopMenuContentItemModel, to
 * KASearchInShopListItemView rows; only a constructor is declared, so list behavior comes from
 * BaseListAdapter.
 */
package me.ele.star.shopmenu.ka.adapter;

import android.content.Context;

import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.BaseListAdapter;

import me.ele.star.shopmenu.ka.widget.KASearchInShopListItemView;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;

public class KASearchInShopListAdapter extends BaseListAdapter<KASearchInShopListItemView, ShopMenuContentItemModel> {
    public KASearchInShopListAdapter(Context context) {
        super(context);
        InstantFixClassMap.get(2051, 12501);
    }
}
