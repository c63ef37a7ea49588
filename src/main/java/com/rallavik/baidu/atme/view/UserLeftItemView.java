/*
 * A list row that shows one balance transaction. setItemModel writes the type text, the order id
 * with a label, the time and a signed amount into views bound once by initView.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.UserLeftItemModel;

public class UserLeftItemView extends BaseListItemView<UserLeftItemModel> {

	private Resources mRes;

	private TextView mTypeView;

	private TextView mOrderIdView;

	private TextView mTimeView;

	private TextView mAmountView;

	public UserLeftItemView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		mRes = getResources();
		inflate(context, AtmeResources.Layout.atme_my_balance_trading_item,
				this);
		mTypeView = (TextView) findViewById(AtmeResources.Id.trading_item_type);
		mOrderIdView = (TextView) findViewById(AtmeResources.Id.trading_item_order_id);
		mTimeView = (TextView) findViewById(AtmeResources.Id.trading_item_time);
		mAmountView = (TextView) findViewById(AtmeResources.Id.trading_item_amount);
	}

	@Override
	public void setItemModel(final UserLeftItemModel model, int itemPosition) {

		/**
		 * 交易类型
		 */
		mTypeView.setText(model.getTransMsg());

		/**
		 * 订单号
		 */
		String orderId = model.getOrderId();
		// An empty or null order id gives a blank text rather than a label with no number.
		mOrderIdView.setText(TextUtils.isEmpty(orderId) ? ""
				: ("订单号:" + orderId));
		/**
		 * 交易时间
		 */
		mTimeView.setText(model.getCreateTime());
		// Only a transType exactly equal to "1" gets "+", and any other value gets "-". For
		// example, "1" with amount "5.00" shows "+5.00". equals is called on transType, so it must
		// not be null.
		String amount = model
				.getTransType()
				.equals("1") ? "+"
				+ model.getTransAmount() : "-" + model.getTransAmount();
		mAmountView.setText(amount);

	}

}
