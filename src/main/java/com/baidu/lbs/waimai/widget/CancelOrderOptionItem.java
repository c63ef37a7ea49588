/*
 * Shows one cancel-reason option as a row and keeps the reason string it displays, so the caller
 * can read back which option the row stands for.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public class CancelOrderOptionItem extends LinearLayout {
	private String optItemData;
	private TextView optionNameView;

	public CancelOrderOptionItem(Context context) {
		super(context);
		initView(context);
	}

	public CancelOrderOptionItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CancelOrderOptionItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.complain_option_item, this);
		this.optionNameView = (TextView) findViewById(R.id.option_name);
	}
	
	public void hideDivider() {
	}

	/**
	 * The same string is both shown in option_name and kept for getOptItemData, so the two match
	 * after this call.
	 */
	public void setData(String itemData) {
		this.optItemData = itemData;
		this.optionNameView.setText(optItemData);
	}
	
	public String getOptItemData() {
		return this.optItemData;
	}
	
}
