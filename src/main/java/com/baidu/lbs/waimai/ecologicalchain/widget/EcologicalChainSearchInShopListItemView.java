/*
 * Search-result row that points the given intent at EcologicalChainDiskDetailsActivity and starts
 * it from the hosting context, which must be an Activity for the cast to succeed.
 */
package com.baidu.lbs.waimai.ecologicalchain.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.lbs.waimai.ecologicalchain.EcologicalChainDiskDetailsActivity;
import com.baidu.lbs.waimai.widget.SearchInShopListItemView;

public class EcologicalChainSearchInShopListItemView extends SearchInShopListItemView {

    public EcologicalChainSearchInShopListItemView(Context context) {
        super(context);
    }

    @Override
    protected void toShopMenuDiskDetail(Intent intent) {
        intent.setClass(getContext(), EcologicalChainDiskDetailsActivity.class);
        ((Activity)getContext()).startActivity(intent);
    }
}
