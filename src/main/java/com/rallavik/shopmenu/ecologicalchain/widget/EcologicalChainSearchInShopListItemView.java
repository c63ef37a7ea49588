/*
 * Search result row that opens this flavour's dish details instead of the parent's.
 */
package com.rallavik.shopmenu.ecologicalchain.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rallavik.shopmenu.ecologicalchain.EcologicalChainDiskDetailsActivity;
import com.rallavik.shopmenu.search.widget.SearchInShopListItemView;

public class EcologicalChainSearchInShopListItemView extends SearchInShopListItemView {

    public EcologicalChainSearchInShopListItemView(Context context) {
        super(context);
    }

    @Override
    protected void toShopMenuDiskDetail(Intent intent) {

        // Keeps the parent-built intent and its extras and only changes the target class. The cast
        // needs the view to have been created with an Activity context, as the search fragment
        // does through getActivity().
        intent.setClass(getContext(), EcologicalChainDiskDetailsActivity.class);
        ((Activity) getContext()).startActivity(intent);
    }
}
