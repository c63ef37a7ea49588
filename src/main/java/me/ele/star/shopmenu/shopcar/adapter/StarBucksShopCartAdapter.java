/*
 * Changes the cart adapter so its dish rows use the StarBucks item view, while package rows and
 * all data handling come unchanged from ShoppingCartAdapter.
 */
package me.ele.star.shopmenu.shopcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.shopcar.itemview.PackageItemView;
import me.ele.star.shopmenu.shopcar.itemview.StarBucksShopCarItemView;

public class StarBucksShopCartAdapter extends ShoppingCartAdapter {


    public StarBucksShopCartAdapter(Context context, String shopId, boolean isCY) {
        super(context, shopId, isCY);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IncrementalChange change = InstantFixClassMap.get(2420, 15583);
        if (change != null) {
            return (View) change._access$dispatch(15583, this, new Integer(position), convertView, parent);
        }
        // As in the parent, a recycled view of the same type is reused, so the casts below match.
        if (convertView == null) {
            if (getItemViewType(position) == DISHITEM) {
                // Dish rows here always get false, whatever mIsCouYiCou was set to in the
                // constructor.
                convertView = new StarBucksShopCarItemView(mContext, false);
            } else {
                convertView = new PackageItemView(mContext, mShopId, this);
            }
        }
        // The data comes straight from mData, so the position must be in range.
        CartItemModel info = mData.get(position);
        if (getItemViewType(position) == DISHITEM) {
            ((StarBucksShopCarItemView) convertView).setItemModel(info, position);
        } else {
            ((PackageItemView) convertView).setItemModel(info, position);
        }
        return convertView;
    }

}
