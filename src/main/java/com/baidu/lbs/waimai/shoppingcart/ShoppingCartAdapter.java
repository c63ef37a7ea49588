/*
 * Adapts a list of cart rows that mixes dishes and bags, giving each kind its own view type and
 * row class. After new data is set, the last row is checked: if it is a bag, the shop cart's
 * selected bag id is stepped down when it exceeds that bag's id, and the row is flagged as the
 * last bag. remove and insert change the list in place and refresh it.
 */
package com.baidu.lbs.waimai.shoppingcart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.widget.BaseListAdapter;

import java.util.List;

public class ShoppingCartAdapter extends BaseListAdapter<ShoppingCartItemView, CartItemModel> {

    /**
     * These two values are the view types; ListView requires them to lie in the range 0 to
     * getViewTypeCount() - 1.
     */
    private static final int DISHITEM = 0;
    private static final int BAGITEM = 1;

    private boolean mIsCouYiCou = false;
    private String mShopId = "";

    public ShoppingCartAdapter(Context context, String shopId, boolean isCouyiCou) {
        super(context);
        mIsCouYiCou = isCouyiCou;
        mShopId = shopId;
    }

    @Override
    public void setData(List<CartItemModel> data) {
        super.setData(data);

        // Any exception here is only printed. The data stays set because super.setData already
        // ran.
        try {
            // The selected id drops by only one per call. For example, with the last bag at id 1
            // and selection 3, the selection becomes 3 - 1 = 2. A result of 0 or less is stored as
            // 0.
            if (mData.size() > 0 && mData.get(mData.size() - 1).isPackageItem()) {
                if (mData.get(mData.size() - 1).getPackageId() < ShoppingCartManager2.getInstance().getShopCart(mShopId).getSelectedPackageId()) {
                    int cuurentPackageId = ShoppingCartManager2.getInstance().getShopCart(mShopId).getSelectedPackageId() - 1;
                    ShoppingCartManager2.getInstance().getShopCart(mShopId).setSelectedPackageId(cuurentPackageId <= 0 ? 0 : cuurentPackageId);
                }
            }

            if (mData.size() > 0 && mData.get(mData.size() - 1).isPackageItem()) {
                mData.get(mData.size() - 1).setIsLastPackage(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).isPackageItem() ? BAGITEM : DISHITEM;
    }

    @Override
    public CartItemModel getItem(int position) {
        if (position <= mData.size() - 1 && position >= 0) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // ListView hands back only a convertView of the same view type, so the casts below match
        // the row class created here.
        if (view == null) {
            if (getItemViewType(position) == DISHITEM) {
                view = new ShoppingCartItemView(mContext);
            } else {
                view = new PackageItemView(mContext, mShopId, ShoppingCartAdapter.this);
            }
        }

        CartItemModel item = mData.get(position);
        // Dish rows get the mode flag before setItemModel, because binding reads it to choose the
        // count and layout.
        if (getItemViewType(position) == DISHITEM) {
            ((ShoppingCartItemView) view).isShowingCouYiCouItem = mIsCouYiCou;
            ((ShoppingCartItemView) view).setItemModel(item);
        } else {
            ((PackageItemView) view).setItemModel(item);
        }

        return view;
    }

    public void remove(int position) {
        if (position <= mData.size() - 1 && position >= 0) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Null objects are ignored, but position must lie between 0 and the list size inclusive, as
     * List.add requires.
     */
    public void insert(CartItemModel object, int position) {
        if (object != null) {
            mData.add(position, object);
            notifyDataSetChanged();
        }
    }
}
