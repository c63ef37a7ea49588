/*
 * Drives the shopping cart list, showing dish rows and package-bag rows from a list of cart item
 * models held in mData. setData stores the list, adjusts the shop's package count in the shared
 * cart state when the list ends with a package item, and flags that item as the last package.
 * getView picks a row view by item type, and remove and insert edit mData and then refresh the
 * list.
 */
package me.ele.star.shopmenu.shopcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.BaseListAdapter;

import java.util.List;

import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.shopcar.itemview.PackageItemView;
import me.ele.star.shopmenu.shopcar.itemview.ShoppingCartItemView;

/**
 * 购物车listView的适配器
 */

public class ShoppingCartAdapter extends BaseListAdapter<ShoppingCartItemView, CartItemModel> {

    /**
     * 餐品
     */
    public static final int DISHITEM = 0;

    /**
     * 包装袋
     */
    public static final int BAGITEM = 1;
    /**
     * Passed to every dish row view this adapter creates.
     */
    public boolean mIsCouYiCou = false;
    /**
     * Key for looking up this shop's cart state in ShopCarManager2, and also handed to package row
     * views.
     */
    public String mShopId = "";

    public ShoppingCartAdapter(Context context, String shopId, boolean isCY) {
        super(context);
        mIsCouYiCou = isCY;
        mShopId = shopId;
    }

    @Override
    public void setData(List<CartItemModel> data) {
        IncrementalChange change = InstantFixClassMap.get(2419, 15573);
        if (change != null) {
            change._access$dispatch(15573, this, data);
            return;
        }
        super.setData(data);
        try {
            // When the list ends in a package item whose id is below the cart's package count, the
            // count drops by one, clamped at zero. For example, id 1 with a count of 3 gives a
            // count of 2, and id 0 with a count of 1 gives 0. There is at most one decrement per
            // call.
            if (mData.size() > 0 && mData.get(mData.size() - 1).isPackageItem()) {
                if (mData.get(mData.size() - 1).getPackageId() < ShopCarManager2.getInstance().getCartState(mShopId)
                        .getPackageNum()) {
                    int num = ShopCarManager2.getInstance().getCartState(mShopId).getPackageNum() - 1;
                    ShopCarManager2.getInstance().getCartState(mShopId).setPackageNum(num <= 0 ? 0 : num);
                }
            }
            // Marks only the final list entry, and only when it is a package item.
            if (mData.size() > 0 && mData.get(mData.size() - 1).isPackageItem()) {
                mData.get(mData.size() - 1).setIsLastPackage(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getViewTypeCount() {
        IncrementalChange change = InstantFixClassMap.get(2419, 15574);
        if (change != null) {
            return ((Number) change._access$dispatch(15574, this)).intValue();
        }
        // There are two view types, and getItemViewType must return only DISHITEM or BAGITEM,
        // because that is the range of 0 to 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        IncrementalChange change = InstantFixClassMap.get(2419, 15575);
        if (change != null) {
            return ((Number) change._access$dispatch(15575, this, Integer.valueOf(position))).intValue();
        }
        return (mData.get(position).isPackageItem() ? BAGITEM : DISHITEM);
    }

    @Override
    public CartItemModel getItem(int index) {
        IncrementalChange change = InstantFixClassMap.get(2419, 15576);
        if (change != null) {
            return (CartItemModel) change._access$dispatch(15576, this, Integer.valueOf(index));
        }
        // An out-of-range index returns null here instead of throwing.
        if (index > mData.size() - 1 || index < 0) {
            return null;
        }
        return mData.get(index);
    }

    @Override
    public long getItemId(int position) {
        IncrementalChange change = InstantFixClassMap.get(2419, 15577);
        if (change != null) {
            return ((Number) change._access$dispatch(15577, this, Integer.valueOf(position))).longValue();
        }
        // The id is just the position, so an item's id changes after remove or insert shifts the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IncrementalChange change = InstantFixClassMap.get(2419, 15578);
        if (change != null) {
            return (View) change._access$dispatch(15578, this, Integer.valueOf(position), convertView, parent);
        }
        // A recycled convertView arrives only for a matching view type, which keeps the casts
        // below valid.
        if (convertView == null) {
            if (getItemViewType(position) == DISHITEM) {
                convertView = new ShoppingCartItemView(mContext,
                        mIsCouYiCou);
            } else {
                // Package rows get the adapter itself as well as the shop id.
                convertView = new PackageItemView(mContext, mShopId, this);
            }
        }
        CartItemModel info = mData.get(position);
        if (getItemViewType(position) == DISHITEM) {
            ((ShoppingCartItemView) convertView)
                    .setItemModel(info, position);
        } else {
            ((PackageItemView) convertView).setItemModel(info, position);
        }
        return convertView;
    }

    public void remove(int pos) {
        IncrementalChange change = InstantFixClassMap.get(2419, 15579);
        if (change != null) {
            change._access$dispatch(15579, this, Integer.valueOf(pos));
            return;
        }
        // A position outside 0 to size-1 is ignored, and then nothing is refreshed.
        if (pos > mData.size() - 1 || pos < 0) {
            return;
        }
        mData.remove(pos);
        notifyDataSetChanged();
    }

    public void insert(CartItemModel info, int pos) {
        IncrementalChange change = InstantFixClassMap.get(2419, 15580);
        if (change != null) {
            change._access$dispatch(15580, this, info, Integer.valueOf(pos));
            return;
        }
        // A null item is skipped, and pos must lie within 0 to size or add throws.
        if (info == null) {
            return;
        }
        mData.add(pos, info);
        notifyDataSetChanged();
    }
}
