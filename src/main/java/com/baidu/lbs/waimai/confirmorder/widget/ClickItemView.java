/*
 * Abstract payment item view whose subclasses bind a Payment, choose whether to show a radio
 * button and attach a click callback through initData.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.lbs.waimai.confirmorder.paymethod.Payment;

/**
 * 带有点击回调显示项
 */
public abstract class ClickItemView extends PaymentItemView {

	public ClickItemView(Context context) {
		super(context);
	}

	public ClickItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化参数
	 * 
	 * @param paymentItem
	 * @param showRadio
	 * @param itemClick
	 */
	public abstract PaymentItemView initData(Payment paymentItem, boolean showRadio, View.OnClickListener itemClick);

}
