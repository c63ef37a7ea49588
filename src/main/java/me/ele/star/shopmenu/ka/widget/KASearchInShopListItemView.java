/*
 * Search result row for KA shops that keeps the base search row and only changes where a tapped
 * result opens.
 */
package me.ele.star.shopmenu.ka.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.ka.KAShopMenuDiskDetailsActivity;
import me.ele.star.shopmenu.search.widget.SearchInShopListItemView;

public class KASearchInShopListItemView extends SearchInShopListItemView {
    public KASearchInShopListItemView(Context context) {
        super(context);
        InstantFixClassMap.get(2056, 12517);
    }

    @Override
    public void toShopMenuDiskDetail(Intent intent) {
        IncrementalChange instantChange = InstantFixClassMap.get(2056, 12518);
        if (instantChange != null) {
            instantChange._access$dispatch(12518, this, intent);
            return;
        }
        // The base row's intent is retargeted to KAShopMenuDiskDetailsActivity; the context is
        // cast to Activity, so the row must be created with an Activity context.
        intent.setClass(getContext(), KAShopMenuDiskDetailsActivity.class);
        ((Activity) getContext()).startActivity(intent);
    }
}
