/*
 * Measures a horizontal pair of children. When their widths plus margins exceed the parent's inner
 * width, it pins the first child's width so that both fit, then asks for another layout pass. With
 * any other child count, an exception is thrown, caught and printed, and the normal LinearLayout
 * measurement stands.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 修改后的LinearLayout，使两个子View的width共同小于等于父布局的宽度。
 * 超出时缩小第一个子View的宽度。
 */
public class WMBdexpressLinear extends LinearLayout {

	public WMBdexpressLinear(Context context) {
		super(context);
	}

	public WMBdexpressLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WMBdexpressLinear(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		try {
			if (getChildCount() != 2) {
				throw new Exception("没有测试过 不要这么随便使用");
			}
			View child1 = getChildAt(0);
			View child2 = getChildAt(1);
			// Both children are measured again against the parent's own spec with no width marked
			// as used, so each reports its full desired width rather than the share LinearLayout
			// gave it.
			measureChildWithMargins(child1, widthMeasureSpec, 0, heightMeasureSpec, 0);
			measureChildWithMargins(child2, widthMeasureSpec, 0, heightMeasureSpec, 0);

			LayoutParams lp1 = (LayoutParams) child1.getLayoutParams();
			LayoutParams lp2 = (LayoutParams) child2.getLayoutParams();
			int parentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
			int child1Width = child1.getMeasuredWidth() + lp1.leftMargin + lp1.rightMargin;
			int child2Width = child2.getMeasuredWidth() + lp2.leftMargin + lp2.rightMargin;

			if (child1Width + child2Width > parentWidth) {
				// Example: inner width 300, child1 190 plus 10 of margin, child2 150; 350 > 300,
				// so child1's width becomes 300 - 150 - 10 = 140.
				int temp = parentWidth - child2Width - lp1.leftMargin - lp1.rightMargin;
				child1.getLayoutParams().width = temp;
				child1.requestLayout();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
