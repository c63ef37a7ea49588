/*
 * Menu content adapter for Starbucks-style shop menus: it builds StarbucksShopMenuContentItemView
 * rows and keeps the base padding, whereas the KA content adapter drops it.
 */
package me.ele.star.shopmenu.ka.adapter;

import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.normal.adapter.ShopMenuContentAdapter;
import me.ele.star.shopmenu.normal.itemview.ShopMenuContentItemView;
import me.ele.star.shopmenu.normal.itemview.StarbucksShopMenuContentItemView;

public class StarbucksShopMenuContentAdapter extends ShopMenuContentAdapter {
    public StarbucksShopMenuContentAdapter(Context context, int shopCategory) {
        super(context, shopCategory);
        InstantFixClassMap.get(2054, 12508);
    }

    @Override
    public void setItemPadding(ShopMenuContentItemView itemView) {
        IncrementalChange instantChange = InstantFixClassMap.get(2054, 12509);
        if (instantChange != null) {
            instantChange._access$dispatch(12509, this, itemView);
        } else {
            // Calling the base method keeps the default padding; this override changes nothing
            // else.
            super.setItemPadding(itemView);
        }
    }

    @Override
    public ShopMenuContentItemView getChildView() {
        IncrementalChange instantChange = InstantFixClassMap.get(2054, 12510);
        // A new Starbucks row is created for each call, using the adapter's context.
        return instantChange != null ? (ShopMenuContentItemView) instantChange._access$dispatch(12510, this) : new StarbucksShopMenuContentItemView(getContext());
    }
}
