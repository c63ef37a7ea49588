/*
 * Inflates the tab_bottom_bar layout into this LinearLayout from both constructors, so it works
 * whether built in code or from XML.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;

public class BottomBar extends LinearLayout {
	public BottomBar(Context context) {
		super(context);
		initView(context);
	}
	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	private void initView(Context context) {
		inflate(context, R.layout.tab_bottom_bar, this);
	}
}
