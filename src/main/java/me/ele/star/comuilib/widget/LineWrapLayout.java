/*
 * Flow layout that places children left to right and starts a new row when the next child would
 * pass the right padding edge. onMeasure sizes each child and works out the wanted size, applying
 * the row limit and treating every row as tall as the last child. onLayout then positions children
 * from those measured sizes, wrapping by the same width test and moving down by the tallest child
 * of the row just filled. Spacing and the row limit come from XML attributes or the setters and
 * are read during those passes.
 */
package me.ele.star.comuilib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import me.ele.star.comuilib.ResourceIds;

/**
 * 自动换行的布局，根据内容自动计算宽，高
 * 
 * 调用setMaxRows来限定布局的最大行数,超过行数的子元素将被忽略
 * 调用setHorizontalSpacing和setVerticalSpacing对子元素的横向间距和纵向间距进行控制
 */
public class LineWrapLayout extends ViewGroup {
	/**
	 * 水平方向子元素的默认间距
	 */
	public static final int DEFAULT_HORIZONTAL_SPACING = 5;
	/**
	 * 垂直方向子元素的默认间距
	 */
	public static final int DEFAULT_VERTICAL_SPACING = 5;
	/**
	 * 默认的最大行数限制
	 */
	public static final int DEFAULT_MAX_ROWS = 1000;
	/**
	 * Spacing is in pixels, and when an attribute is absent the default of 5 is used as raw
	 * pixels, not scaled for density.
	 */
	public int horizontalSpacing = DEFAULT_HORIZONTAL_SPACING;
	public int verticalSpacing = DEFAULT_VERTICAL_SPACING;
	/**
	 * Once the zero-based row index reaches maxRows - 1, measurement stops counting children that
	 * do not fit on that row.
	 */
	public int maxRows = DEFAULT_MAX_ROWS;

	public LineWrapLayout(Context context) {
		this(context, null);
	}

	public LineWrapLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LineWrapLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					ResourceIds.Styleable.wmui_LineWrapLayout);
			horizontalSpacing = a.getDimensionPixelSize(
					ResourceIds.Styleable.wmui_LineWrapLayout_wmui_horizontalSpacing,
					DEFAULT_HORIZONTAL_SPACING);
			verticalSpacing = a.getDimensionPixelSize(
					ResourceIds.Styleable.wmui_LineWrapLayout_wmui_verticalSpacing,
					DEFAULT_VERTICAL_SPACING);
			maxRows = a.getInt(ResourceIds.Styleable.wmui_LineWrapLayout_wmui_maxRows,
					DEFAULT_MAX_ROWS);
			a.recycle();
		}
	}

	/**
	 * 设置最大显示行数
	 */
	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	/**
	 * 设置子元素的横间距
	 */
	public void setHorizontalSpacing(int horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
	}

	/**
	 * 设置子元素的竖直间距
	 */
	public void setVerticalSpacing(int verticalSpacing) {
		this.verticalSpacing = verticalSpacing;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

		int maxWidth = 0;
		int maxHeight = 0;

		int specWidth = MeasureSpec.getSize(widthMeasureSpec);
		int line = 0;
		int availableWidth = specWidth - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0;

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// measure(0, 0) passes an UNSPECIFIED spec of size 0, so each child reports its
			// natural size.
			child.measure(0, 0);

			// Overwritten for each child, so after the loop it holds the last child's height,
			// which is used as the height of every row.
			maxHeight = child.getMeasuredHeight();
			int childWidth = child.getMeasuredWidth();

			// On the last permitted row a child counts only if the row is empty or the child fits;
			// e.g. maxRows 1, available 100, spacing 5, widths 40, 40, 40: lineWidth goes to 45,
			// then 90, and the third child (90 + 40 > 100) is skipped.
			if (line + 1 < maxRows || lineWidth == 0 || lineWidth + childWidth <= availableWidth) {
				// A child wider than the row is forced to exactly the available width, on a row of
				// its own if the current row already has content.
				if (childWidth > availableWidth) {
					if (lineWidth > 0) {
						// 非空行时放入下一行
						line++;
						lineWidth = 0;
					}
					// 子元素宽度超出可用宽度时，限定为可用宽度
					child.measure(
							MeasureSpec.makeMeasureSpec(availableWidth,
									MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(
									child.getMeasuredHeight(),
									MeasureSpec.EXACTLY));
					// lineWidth now exceeds availableWidth, so the next child always starts a new
					// row.
					lineWidth += child.getMeasuredWidth() + horizontalSpacing;
				} else if (lineWidth + childWidth > availableWidth) {
					line++;
					// lineWidth always ends with one trailing spacing, so maxWidth is one
					// horizontalSpacing wider than the widest row's content.
					lineWidth = childWidth + horizontalSpacing;
				} else {
					lineWidth += childWidth + horizontalSpacing;
				}
				if (lineWidth > maxWidth) {
					maxWidth = lineWidth;
				}
			}
		}

		maxHeight = (maxHeight + verticalSpacing) * line + maxHeight
				+ getVerticalPadding();

		// In any mode other than EXACTLY, AT_MOST included, the content size plus padding is
		// reported without clamping it to the spec size.
		setMeasuredDimension(
				(modeWidth == MeasureSpec.EXACTLY) ? MeasureSpec
						.getSize(widthMeasureSpec) : maxWidth
						+ getHorizontalPadding(),
				(modeHeight == MeasureSpec.EXACTLY) ? MeasureSpec
						.getSize(heightMeasureSpec) : maxHeight);

	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// Wrapping here uses each child's measured width against the full measured width minus the
		// right padding.
		int rightPos = getMeasuredWidth() - getPaddingRight();
		int currRight = getPaddingLeft();
		int currLeft;
		int currTop = getPaddingTop();
		int rowHeight = 0;

		for (int i = 0; i < getChildCount(); i++) {
			View currView = getChildAt(i);
			int currWidth = currView.getMeasuredWidth();
			int currHeight = currView.getMeasuredHeight();
			// The first child of a row never wraps, so an oversized child sits alone on its row.
			// The row advance uses the tallest child of the previous row.
			if (currRight + currWidth > rightPos
					&& currRight != getPaddingLeft()) {
				currLeft = getPaddingLeft();
				currTop += verticalSpacing + rowHeight;
				rowHeight = 0;
				currRight = currLeft;
			}

			currLeft = currRight;
			currRight += currWidth;
			currView.layout(currLeft, currTop, currRight, currTop + currHeight);
			rowHeight = Math.max(rowHeight, currHeight);
			// Spacing is added after every child, so the next child's wrap test already includes
			// the gap before it.
			currRight += horizontalSpacing;
		}
	}

	public int getVerticalPadding() {
		return getPaddingTop() + getPaddingBottom();
	}

	public int getHorizontalPadding() {
		return getPaddingLeft() + getPaddingRight();
	}

}
