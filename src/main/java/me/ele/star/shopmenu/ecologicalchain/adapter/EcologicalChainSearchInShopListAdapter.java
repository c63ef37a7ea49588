/*
 * Binds ShopMenuContentItemModel dishes to EcologicalChainSearchInShopListItemView rows through
 * the generic BaseListAdapter, which supplies all of its behaviour.
 */
package me.ele.star.shopmenu.ecologicalchain.adapter;

import android.content.Context;

import app.network.BaseListAdapter;

import me.ele.star.shopmenu.ecologicalchain.widget.EcologicalChainSearchInShopListItemView;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;

public class EcologicalChainSearchInShopListAdapter extends BaseListAdapter<EcologicalChainSearchInShopListItemView, ShopMenuContentItemModel> {
    public EcologicalChainSearchInShopListAdapter(Context context) {
        super(context);
    }
}
