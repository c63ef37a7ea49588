/*
 * Menu content adapter for KA shops: it keeps ShopMenuContentAdapter and overrides three hooks. It
 * returns the KA section-title layout id for group headers and a new KAShopMenuContentItemView for
 * each child row.
 */
package me.ele.star.shopmenu.ka.adapter;

import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.ka.widget.KAShopMenuContentItemView;
import me.ele.star.shopmenu.normal.adapter.ShopMenuContentAdapter;
import me.ele.star.shopmenu.normal.itemview.ShopMenuContentItemView;

public class KAShopMenuContentAdapter extends ShopMenuContentAdapter {
    public KAShopMenuContentAdapter(Context context, int shopCategory) {
        super(context, shopCategory);
        InstantFixClassMap.get(2052, 12502);
    }

    @Override
    public int getGroupViewResId() {
        IncrementalChange instantChange = InstantFixClassMap.get(2052, 12503);
        return instantChange != null ? ((Number) instantChange._access$dispatch(12503, this)).intValue() : ShopMenuResources.LayoutRes2.listitem_waimai_ka_shopmenu_categroy_sectiontitle;
    }

    @Override
    public void setItemPadding(ShopMenuContentItemView shopMenuContentItemView) {
        IncrementalChange instantChange = InstantFixClassMap.get(2052, 12504);
        // Unlike StarbucksShopMenuContentAdapter, this override does not call the base method, so
        // the base padding step is skipped for KA rows.
        if (instantChange != null) {
            instantChange._access$dispatch(12504, this, shopMenuContentItemView);
        }
    }

    @Override
    public ShopMenuContentItemView getChildView() {
        IncrementalChange instantChange = InstantFixClassMap.get(2052, 12505);
        // A new row is created for each call, using the adapter's context.
        return instantChange != null ? (ShopMenuContentItemView) instantChange._access$dispatch(12505, this) : new KAShopMenuContentItemView(getContext());
    }
}
