/*
 * Parameterizes BaseListAdapter with SearchInShopListItemView rows and ShopMenuContentItemModel
 * items and adds no behaviour of its own.
 */
package app.network;

import android.content.Context;

import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.search.widget.SearchInShopListItemView;

public class SearchInShopAdapter extends BaseListAdapter<SearchInShopListItemView, ShopMenuContentItemModel> {
    public SearchInShopAdapter(Context context) {
        super(context);
    }

}
