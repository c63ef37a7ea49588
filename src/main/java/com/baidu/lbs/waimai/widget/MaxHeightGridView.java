/*
 * Caps the grid's measured height. A positive value from setMaxGridViewHeight replaces the
 * parent's height spec with an AT_MOST spec of that value on each measure pass.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MaxHeightGridView extends GridView {

	private int maxHeight = 0;

	public MaxHeightGridView(Context context) {
		super(context);
	}

	public MaxHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaxHeightGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = heightMeasureSpec;
		// Zero or below keeps the parent's spec. A cap of 400 gives AT_MOST 400, so the content
		// may measure shorter than 400 but not taller.
		if (maxHeight > 0) {
			expandSpec = View.MeasureSpec.makeMeasureSpec(maxHeight,
					View.MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setMaxGridViewHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}
}
