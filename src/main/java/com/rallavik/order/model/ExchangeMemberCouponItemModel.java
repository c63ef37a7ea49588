/*
 * List row that pairs a CouponItemModel with a ConfirmOrderCouponListFragment; both references
 * start null and change only through their setters.
 */
package com.rallavik.order.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.rallavik.order.fragment.ConfirmOrderCouponListFragment;

public class ExchangeMemberCouponItemModel extends BaseListItemModel {

	/**
	 * Holding the fragment here keeps it reachable for as long as this item is referenced.
	 */
	private ConfirmOrderCouponListFragment mConfirmOrderCouponListFragment;
	
	private CouponItemModel mCouponItemModel;

	
	public ConfirmOrderCouponListFragment getConfirmOrderCouponListFragment() {
		return mConfirmOrderCouponListFragment;
	}

	public void setConfirmOrderCouponListFragment(ConfirmOrderCouponListFragment mConfirmOrderCouponListFragment) {
		this.mConfirmOrderCouponListFragment = mConfirmOrderCouponListFragment;
	}

	public CouponItemModel getCouponItemModel() {
		return mCouponItemModel;
	}

	public void setCouponItemModel(CouponItemModel mCouponItemModel) {
		this.mCouponItemModel = mCouponItemModel;
	}
}
