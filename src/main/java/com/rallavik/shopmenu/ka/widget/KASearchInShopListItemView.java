/*
 * A KA search-result row that reuses the base search item view and only sends dish-detail
 * navigation to the KA detail activity.
 */
package com.rallavik.shopmenu.ka.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rallavik.shopmenu.ka.KAShopMenuDiskDetailsActivity;
import com.rallavik.shopmenu.search.widget.SearchInShopListItemView;

public class KASearchInShopListItemView extends SearchInShopListItemView {

    public KASearchInShopListItemView(Context context) {
        super(context);
    }

    @Override
    protected void toShopMenuDiskDetail(Intent postIntent) {
        // Keeps the caller's extras and only changes the target; the cast needs this view to sit
        // in an Activity context.
        postIntent.setClass(getContext(), KAShopMenuDiskDetailsActivity.class);
        ((Activity) (getContext())).startActivity(postIntent);
    }
}
