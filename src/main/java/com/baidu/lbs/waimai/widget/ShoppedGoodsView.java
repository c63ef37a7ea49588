/*
 * A LinearLayout that adds no behavior beyond its two constructors, which only pass their
 * arguments to the parent.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShoppedGoodsView extends LinearLayout {

	public ShoppedGoodsView(Context context) {
		super(context);
	}

	public ShoppedGoodsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
