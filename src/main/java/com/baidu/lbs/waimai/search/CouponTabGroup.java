/*
 * Gives a coupon group its view by inflating the tab layout, with item views and models fixed to
 * CouponItemView and CouponItemModel through the generic base.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.CouponItemModel;
import com.baidu.lbs.waimai.waimaihostutils.widget.CouponGroupItem;
import com.baidu.lbs.waimai.widget.CouponItemView;

public class CouponTabGroup extends CouponGroupItem<CouponItemView, CouponItemModel> {
	public CouponTabGroup(Context context) {
		super(context);
	}

	@Override
	public View getGroupView() {
		// Each call inflates a new view, and the null parent leaves it detached with no layout
		// params from the XML root.
		return LayoutInflater.from(getContext()).inflate(R.layout.coupon_tab_group_view, null);
	}
}
