/*
 * Adapts cart entries for a list that holds two row kinds: dish rows (ShoppingCartItemView) and
 * package rows (PackageItemView), chosen by CartItemModel.isPackageItem. setData stores the list.
 * It then adjusts the shop car's package index through ShopCarManager and flags the final package
 * entry. getView builds or reuses a row of the matching kind and binds it. remove and insert edit
 * the backing list in place and refresh the list.
 */
package com.rallavik.shopmenu.shopcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.waimai.comuilib.adapter.BasicAdapter;
import com.rallavik.shopmenu.model.shopcar.CartItemModel;
import com.rallavik.shopmenu.shopcar.ShopCarManager;
import com.rallavik.shopmenu.shopcar.itemview.PackageItemView;
import com.rallavik.shopmenu.shopcar.itemview.ShoppingCartItemView;

import java.util.List;

public class ShoppingCartAdapter extends BasicAdapter<ShoppingCartItemView, CartItemModel> {

	/**
	 * These values are returned by getItemViewType. Android requires them to lie in
	 * 0..getViewTypeCount()-1, so adding a kind means changing getViewTypeCount too.
	 */
	public static final int DISHITEM = 0;
	public static final int BAGITEM = 1;
	/**
	 * This flag and the shop id are passed to every row view the adapter creates.
	 */
	boolean mIsCouYiCou = false;
	String mShopId = "";

	public ShoppingCartAdapter(Context context, String shopId, boolean iscouyicou) {
		super(context);
		mIsCouYiCou = iscouyicou;
		mShopId = shopId;
	}

	@Override
	public void setData(List<CartItemModel> data) {
		super.setData(data);
		try {
			// If the last entry is a package whose id is below the shop car's package index, the
			// index drops by one. For example, last package id 2 with index 4 gives index 3.
			if (mData.size() > 0 && mData.get(mData.size() - 1).isPackageItem() && mData.get(mData.size() - 1).getPackageId() < ShopCarManager.getInstance().getShopCar(mShopId).getPackageIndex()) {
				int packageindex = ShopCarManager.getInstance().getShopCar(mShopId).getPackageIndex() - 1;
				// The index is clamped so it never goes below 0. An index of 0 minus 1 stays 0.
				if (packageindex <= 0) packageindex = 0;
				ShopCarManager.getInstance().getShopCar(mShopId).setPackageIndex(packageindex);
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
		if (mData.get(position).isPackageItem()) {
			return BAGITEM;
		} else {
			return DISHITEM;
		}
	}

	@Override
	public CartItemModel getItem(int position) {
		// An out-of-range position gives null instead of throwing.
		if (position <= mData.size() - 1 && position >= 0) {
			return mData.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// The list only hands back a convertView of the same view type, so the cast below matches
		// the kind that was created.
		if (convertView == null) {
			if (getItemViewType(position) == DISHITEM) {
				convertView = new ShoppingCartItemView(mContext, mIsCouYiCou);
			} else {
				convertView = new PackageItemView(mContext, mShopId, this);
			}
		}
		CartItemModel model = mData.get(position);
		if (getItemViewType(position) == DISHITEM) {
			((ShoppingCartItemView) convertView).setItemModel(model, position);
		} else {
			((PackageItemView) convertView).setItemModel(model, position);
		}

		return convertView;
	}

	public void remove(int i) {
		// An out-of-range index is ignored and the list is not refreshed.
		if (i <= mData.size() - 1 && i >= 0) {
			mData.remove(i);
			notifyDataSetChanged();
		}
	}

	public void insert(CartItemModel model, int i) {
		if(model != null) {
			// A null model is skipped. i must lie in 0..size, as List.add requires.
			mData.add(i, model);
			notifyDataSetChanged();
		}
	}
}
