/*
 * Abstract RelativeLayout base for group item views; it only passes constructor arguments to the
 * superclass.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseGroupItemView extends RelativeLayout {
	public BaseGroupItemView(Context context) {
		super(context);
	}

	public BaseGroupItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
