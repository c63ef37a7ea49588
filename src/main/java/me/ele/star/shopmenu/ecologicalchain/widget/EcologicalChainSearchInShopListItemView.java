/*
 * Search-in-shop result row that opens the ecological-chain dish detail screen instead of the
 * default one.
 */
package me.ele.star.shopmenu.ecologicalchain.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import me.ele.star.shopmenu.ecologicalchain.EcologicalChainDiskDetailsActivity;
import me.ele.star.shopmenu.search.widget.SearchInShopListItemView;

public class EcologicalChainSearchInShopListItemView extends SearchInShopListItemView {
    public EcologicalChainSearchInShopListItemView(Context context) {
        super(context);
    }

    @Override
    public void toShopMenuDiskDetail(Intent intent) {
        // The caller's intent keeps its extras; only its target class is replaced before the
        // hosting activity launches it.
        intent.setClass(getContext(), EcologicalChainDiskDetailsActivity.class);
        ((Activity) getContext()).startActivity(intent);
    }
}
