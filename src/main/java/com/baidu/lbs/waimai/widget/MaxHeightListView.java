/*
 * A ListView subclass whose measuring passes the parent's width and height specs to ListView
 * unchanged, so it sizes like a plain ListView.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MaxHeightListView extends ListView {

	public MaxHeightListView(Context context) {
		super(context);
	}

	public MaxHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both specs go through as given, so a parent's AT_MOST height still bounds how tall the
		// list measures.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setMaxListViewHeight(int maxHeight) {
	}
}
