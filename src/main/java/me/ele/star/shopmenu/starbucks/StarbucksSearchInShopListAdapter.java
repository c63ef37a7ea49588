/*
 * Pairs shop menu item models with Starbucks search item views through the generic list adapter,
 * adding only a context constructor.
 */
package me.ele.star.shopmenu.starbucks;

import android.content.Context;

import app.network.BaseListAdapter;

import me.ele.star.shopmenu.model.ShopMenuContentItemModel;

public class StarbucksSearchInShopListAdapter extends BaseListAdapter<StarbucksSearchInShopListItemView, ShopMenuContentItemModel> {
    public StarbucksSearchInShopListAdapter(Context context) {
        super(context);
    }
}
