/*
 * List adapter for one shop's cart rows, mixing dish rows and package rows as two view types.
 * setData adjusts that shop cart's package count in ShoppingCartManager2 and flags the trailing
 * package row. getView then builds or reuses the matching item view, and remove and insert edit
 * the list in place and refresh it.
 */
package com.baidu.lbs.waimai.shoppingcart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.shoppingcart.widget.PackageItemView;
import com.baidu.lbs.waimai.shoppingcart.widget.ShoppingCartItemView;

import gpt.ExceptionLogger;
import gpt.SugAdapterBase;

import java.util.List;

public class ShoppingCartAdapter extends SugAdapterBase<ShoppingCartItemView, CartItemModel> {
	/**
	 * View type ids must stay within 0 to getViewTypeCount() - 1, which is why there are exactly
	 * these two with a count of 2.
	 */
	private static final int DISHITEM = 0;
	private static final int BAGITEM = 1;
	private boolean mIsCouYiCou = false;
	private String mShopId = "";

    public ShoppingCartAdapter (Context context, String shopId, boolean isCouYigou) {
        super(context);
        mIsCouYiCou = isCouYigou;
        mShopId = shopId;
    }
    
    @Override
    public void setData(List<CartItemModel> data) {
    	super.setData(data);
    	// 最后一项为套餐时校正套餐计数，并标记最后一个套餐
    	try {
	    	if (mData.size() > 0) {
	        	if (mData.get(mData.size() - 1).isPackageItem()) {
	            	// If the last row is a package whose id is below the cart's package count, the
	            	// count drops by one, clamped at 0; for example a count of 3 with a last
	            	// package id of 1 becomes 2.
	            	if (mData.get(mData.size() - 1).getPackageId() < ShoppingCartManager2.getInstance().getShopCart(mShopId).getPackageCount()) {
	            		int id = ShoppingCartManager2.getInstance().getShopCart(mShopId).getPackageCount() - 1;
	                	ShoppingCartManager2.getInstance().getShopCart(mShopId).setPackageCount(id <= 0 ? 0 : id);
	            	}
	        	}
        	}
	    	if (mData.size() > 0) {
	        	if (mData.get(mData.size() - 1).isPackageItem()) {
	        		mData.get(mData.size() - 1).setIsLastPackage(true);
	        	}
        	}
		} catch (Exception e) {
			ExceptionLogger.log(e);
		}
    };
    
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		CartItemModel item = mData.get(position);
		if (item.isPackageItem()) {
			return BAGITEM;
		} else {
			return DISHITEM;
		}
	}

	@Override
	public CartItemModel getItem(int position) {
		CartItemModel item = null;
		// Out-of-range positions, including any position on an empty list, yield null instead of
		// throwing.
		if (position <= mData.size() - 1 && position >= 0) {
			item = mData.get(position);
		}
		return item;
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift after remove or insert.
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        CartItemModel item = null;
        // A new view is built only when nothing is recycled; a recycled convertView is cast by the
        // current position's type, relying on the list to pass back a view of the type
        // getItemViewType reports.
        if (view == null) {
        	if (this.getItemViewType(position) == DISHITEM) {
        		view = new ShoppingCartItemView(mContext, mIsCouYiCou);
        	} else {
        		view = new PackageItemView(mContext, mShopId, this);
        	}
        } 
        item = mData.get(position);
		if (this.getItemViewType(position) == DISHITEM) {
			ShoppingCartItemView itemView = null;
			itemView = (ShoppingCartItemView) view;
			itemView.setItemModel(item);
		} else {
			PackageItemView itemView = null;
			itemView = (PackageItemView) view;
			itemView.setItemModel(item);
		}
        return view;
    }
	
	public void remove(int args) {
		// Invalid indexes are ignored without any refresh.
		if (args <= mData.size() - 1 && args >= 0) {
			mData.remove(args);
			notifyDataSetChanged();
		}
	}
	
	public void insert(CartItemModel bean, int pos) {
		if (bean != null) {
			// pos must lie between 0 and the current size or List.add throws; a null bean is
			// ignored.
			mData.add(pos, bean);
			notifyDataSetChanged();
		}
	}
}
