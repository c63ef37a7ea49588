/*
 * Binds one balance trading record to a list row, writing its message, order id, time and signed
 * amount into text views that are looked up once when the row is built.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.UserLeftItemModel;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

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
        inflate(context, R.layout.my_balance_trading_item, this);
        mTypeView = (TextView) findViewById(R.id.trading_item_type);
        mOrderIdView = (TextView) findViewById(R.id.trading_item_order_id);
        mTimeView = (TextView) findViewById(R.id.trading_item_time);
        mAmountView = (TextView) findViewById(R.id.trading_item_amount);
	}
	
	@Override
	public void setItemModel(UserLeftItemModel model) {
	    mTypeView.setText(model.getTransMsg());
	    // Records without an order id show blank text instead of the bare label.
	    mOrderIdView.setText(TextUtils.isEmpty(model.getOrderId()) ? "" : "订单号:" + model.getOrderId());
	    mTimeView.setText(model.getCreateTime());
	    // Only a transType of "1" gets "+"; every other value gets "-". transType must not be
	    // null, because equals is called on it.
	    mAmountView.setText((model.getTransType().equals("1")? "+" : "-") + model.getTransAmount());
	}

}
