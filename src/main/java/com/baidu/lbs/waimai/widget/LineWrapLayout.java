/*
 * Lays children out in left-to-right rows that wrap at the available width; onMeasure and onLayout
 * apply the same wrapping, with a 30-pixel gap after each child and 26 between rows.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LineWrapLayout extends ViewGroup{
	public LineWrapLayout(Context context){
		super(context);
	}

	public LineWrapLayout(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public LineWrapLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}

	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b){
		// Running right edge of the current row, not a height.
		int mHeight = 0;
		final int count = getChildCount();
		int line = 0;
		for(int i = 0; i < count; i++){
			final View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			mHeight += childWidth + 30;
			int height = (childHeight + 26) * line + childHeight;
			// A child first on its row never wraps, even if too wide.
			if(mHeight > (r - l) && mHeight != childWidth + 30){
				mHeight = childWidth + 30;
				line++;
				height = (childHeight + 26) * line + childHeight;
			}
			child.layout(mHeight - childWidth, height - childHeight, mHeight, height);
		}
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		int mMaxWidth = MeasureSpec.getSize(widthMeasureSpec);
		int mTotalWidth = 0;
		int mTemp = 1;
		int mHeigth = 0;
		for(int i = 0; i < getChildCount(); i++){
			View v = getChildAt(i);
			// Unspecified specs give each child its natural size.
			v.measure(0, 0);
			mHeigth = v.getMeasuredHeight() + 26;
			mTotalWidth += v.getMeasuredWidth() + 30;
			// a child that alone is wider than the row stays on its row
			if(mTotalWidth > mMaxWidth && mTotalWidth != v.getMeasuredWidth() + 30){
				mTotalWidth = 0;
				mTemp++;
				// Re-counts this child as first on the new row: with width 200, two 80-wide
				// children reach 110 then 220, wrapping the second.
				i--;
			}
		}
		// Every row takes the last child's height.
		setMeasuredDimension(mMaxWidth, mHeigth * mTemp);
	}

}
