/*
 * Search-in-shop result row that keeps its parent's behaviour but opens a dish's details in the KA
 * detail screen, reusing the intent the parent built.
 */
package com.baidu.lbs.waimai.ka.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.lbs.waimai.ka.KAShopMenuDiskDetailsActivity;
import com.baidu.lbs.waimai.widget.SearchInShopListItemView;

public class KASearchInShopListItemView extends SearchInShopListItemView {

    public KASearchInShopListItemView(Context context) {
        super(context);
    }

    /**
     * 商品单点页
     */
    @Override
    protected void toShopMenuDiskDetail(Intent shopMenuIntent) {
        // The cast requires this view's context to be an Activity.
        shopMenuIntent.setClass(getContext(), KAShopMenuDiskDetailsActivity.class);
        ((Activity) getContext()).startActivity(shopMenuIntent);
    }
}
