/*
 * Shows TakeoutMenu categories as EcologicalShopMenuCategoryItemView rows, and
 * SelectableListAdapter handles all binding and selection.
 */
package me.ele.star.shopmenu.ecologicalchain.adapter;

import android.content.Context;

import app.network.SelectableListAdapter;

import me.ele.star.shopmenu.ecologicalchain.widget.EcologicalShopMenuCategoryItemView;
import me.ele.star.shopmenu.model.ShopMenuModel;

public class EcologicalShopMenuCategoryAdapter extends SelectableListAdapter<EcologicalShopMenuCategoryItemView, ShopMenuModel.TakeoutMenu> {
    public EcologicalShopMenuCategoryAdapter(Context context) {
        super(context);
    }
}
