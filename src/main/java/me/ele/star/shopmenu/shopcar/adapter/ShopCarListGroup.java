/*
 * Supplies the header view for a cart list group whose rows are cart item views over cart item
 * models; it defines no state or behaviour of its own beyond that header.
 */
package me.ele.star.shopmenu.shopcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.shopcar.ShopCarItemModel;
import me.ele.star.shopmenu.shopcar.itemview.GlobalShopCarItemView;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class ShopCarListGroup extends ExpandableGroupItem<GlobalShopCarItemView, ShopCarItemModel> {
    public ShopCarListGroup(Context context) {
        super(context);
    }

    @Override
    public View getGroupView() {
        // If a replacement body is registered under this class and method key, the call goes to it
        // and the code below is skipped.
        IncrementalChange change = InstantFixClassMap.get(2416, 15562);
        if (change != null) {
            return (View) change._access$dispatch(15562, this);
        }
        // A new header is inflated on every call, and with a null parent the layout's root layout
        // params are not applied.
        return LayoutInflater.from(getContext()).inflate(ShopMenuResources.LayoutRes2.shopcar_list_group_view, null);
    }

}
