/*
 * Lays out children left to right and wraps to a new row whenever the next child would pass the
 * right padding edge. Spacing between children and between rows is configurable, and a row limit
 * is applied while measuring. onMeasure measures every child unconstrained and counts rows to size
 * the layout when a dimension isn't EXACTLY fixed. onLayout then walks the children again in the
 * same order and places them from the top-left padding corner. The spacing and row-limit fields
 * are read on each measure or layout pass.
 */
package com.baidu.waimai.comuilib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.waimai.comuilib.R;

public class LineWrapLayout extends ViewGroup{
    public static final int DEFAULT_HORIZONTAL_SPACING = 5;
    public static final int DEFAULT_VERTICAL_SPACING = 5;
    public static final int DEFAULT_MAX_ROWS = 1000;

    private int mHorizontalSpacing = DEFAULT_HORIZONTAL_SPACING;
    private int mVerticalSpacing = DEFAULT_VERTICAL_SPACING;
    private int mMaxRows = DEFAULT_MAX_ROWS;

    public LineWrapLayout(Context context) {
        this(context, null);
    }

    public LineWrapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineWrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // XML attributes override the defaults only when present; the spacing defaults are
            // plain pixel counts, not dp.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.wmui_LineWrapLayout);
            mHorizontalSpacing = a.getDimensionPixelSize(
                    R.styleable.wmui_LineWrapLayout_wmui_horizontalSpacing, DEFAULT_HORIZONTAL_SPACING);
            mVerticalSpacing = a.getDimensionPixelSize(
                    R.styleable.wmui_LineWrapLayout_wmui_verticalSpacing, DEFAULT_VERTICAL_SPACING);
            mMaxRows = a.getInt(
                    R.styleable.wmui_LineWrapLayout_wmui_maxRows, DEFAULT_MAX_ROWS);
            a.recycle();
        }
    }

    /**
     * 设置最大显示的行数
     * @param maxRows
     */
    public void setMaxRows(int maxRows) {
        mMaxRows = maxRows;
    }

    /**
     * 设置横向间距
     * @param horizontalSpacing
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        mHorizontalSpacing = horizontalSpacing;
    }

    /**
     * 设置纵向间距
     * @param verticalSpacing
     */
    public void setVerticalSpacing(int verticalSpacing) {
        mVerticalSpacing = verticalSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Width available for content; every wrapping decision below compares row widths against
        // this value.
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int childCount = getChildCount();

        int rows = 0;

        // rowWidth is a running sum of child width plus spacing for the current row, so it
        // includes the trailing spacing, and rowMaxWidth keeps the widest such sum.
        int rowWidth = 0;
        int rowMaxWidth = 0;
        int rowHeight = 0;

        for (int index = 0; index < childCount; index++) {
            final View child = getChildAt(index);
            // A spec of 0 is UNSPECIFIED mode with size 0, so each child reports its natural size
            // regardless of the parent's width.
            child.measure(0, 0);
            // Only the last measured child's height is kept, and the height formula below applies
            // it to every row.
            rowHeight = child.getMeasuredHeight();

            int childW = child.getMeasuredWidth();

            // 达到行数显示限制
            if (rows + 1 >= mMaxRows && rowWidth > 0 && rowWidth + childW > specWidthSize) {
                continue;
            }

            // 如果单个child宽度大于父View宽度，折成自己的父宽度
            if (childW > specWidthSize) {
                // An oversized child starts its own row if the current one has content and is
                // re-measured to exactly the available width, so the next child always wraps after
                // it.
                if (rowWidth > 0) {
                    rows++;
                    rowWidth = 0;
                }
                child.measure(MeasureSpec.makeMeasureSpec(specWidthSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                rowWidth += child.getMeasuredWidth() + mHorizontalSpacing;
            } else {
                // 一行放下
                if (rowWidth + childW > specWidthSize) {
                    rows++;
                    rowWidth = childW + mHorizontalSpacing;
                } else {
                    rowWidth += (childW + mHorizontalSpacing);
                }
            }
            if (rowWidth > rowMaxWidth) {
                rowMaxWidth = rowWidth;
            }
        }
        // rows counts line breaks, so there are rows + 1 lines; e.g. three lines of height 40 with
        // spacing 5 give (40 + 5) * 2 + 40 = 130, plus vertical padding.
        int specHeightSize = (rowHeight + mVerticalSpacing) * (rows) + rowHeight + getVerticalPadding();

        // 自适应内容高度
        setMeasuredDimension(specWidthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : getHorizontalPadding() + rowMaxWidth,
                specHeightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : specHeightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Right edge that a child may not cross unless it is the first in its row.
        int width = getMeasuredWidth() - getPaddingRight();

        final int childCount = getChildCount();

        int curLeft = getPaddingLeft();
        int curTop = getPaddingTop();
        int rowH = 0;

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();

            // A child that doesn't fit in the remaining space moves to a new row, but the first
            // child of a row is placed there even when it is too wide.
            if (childW + curLeft > width && curLeft != getPaddingLeft()) {
                curLeft = getPaddingLeft();
                // The row advance uses the tallest child of the previous row.
                curTop += (rowH + mVerticalSpacing);
                rowH = 0;
            }

            child.layout(curLeft, curTop, childW + curLeft, childH + curTop);
            rowH = Math.max(rowH, childH);

            curLeft += (childW + mHorizontalSpacing);
        }
    }

    protected int getHorizontalPadding() {
        return getPaddingLeft() + getPaddingRight();
    }

    protected int getVerticalPadding() {
        return getPaddingTop() + getPaddingBottom();
    }
}
