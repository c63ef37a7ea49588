/*
 * Places visible children left to right and wraps to a new row when the next child would pass the
 * available width. onMeasure measures each child, groups the children into Row records that track
 * their summed width and tallest height, and stores that list. onLayout then walks the same
 * children and uses the stored row heights to step downward. Item and row spacing come from two
 * styled attributes.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.styleable.Styleables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RowLayout extends ViewGroup {
    private final int horizontalSpacing;
    private final int verticalSpacing;
    /**
     * Empty until the first measure pass; onMeasure always stores at least one row, so onLayout
     * needs a measure pass first.
     */
    private List<Row> rows = Collections.emptyList();

    private final class Row {
        private final int maxWidth;
        /**
         * Holds the parent's width measure mode; UNSPECIFIED means the row never wraps.
         */
        private final int canWrap;
        private int rowHeight;
        private int rowWidth;
        private RowLayout layout = RowLayout.this;

        public Row(int maxWidth, int canWrap) {
            this.maxWidth = maxWidth;
            this.canWrap = canWrap;
        }

        /**
         * The first item adds no spacing: with spacing 5, adding 40 gives 40, then adding 30 gives
         * 40 + 5 + 30 = 75.
         */
        private int widthWithSpacing(int width) {
            if (rowWidth != 0) {
                width += rowWidth + layout.horizontalSpacing;
            }
            return width;
        }

        public final int getRowHeight() {
            return rowHeight;
        }

        public final void addItem(int width, int height) {
            rowWidth = widthWithSpacing(width);
            rowHeight = Math.max(rowHeight, height);
        }

        public final boolean wouldOverflow(int width) {
            return canWrap != MeasureSpec.UNSPECIFIED && widthWithSpacing(width) > maxWidth;
        }

        public final int getRowWidth() {
            return rowWidth;
        }
    }

    public RowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.RowLayout);
        // Indexes 0 and 1 of the styleable give horizontal and vertical spacing, each 5 pixels
        // when unset.
        horizontalSpacing = a.getDimensionPixelSize(0, 5);
        verticalSpacing = a.getDimensionPixelSize(1, 5);
        a.recycle();
    }

    /**
     * MATCH_PARENT takes the whole available space exactly, WRAP_CONTENT is capped at that space
     * unless the parent is unbounded, and a fixed size is used exactly.
     */
    private static int makeChildMeasureSpec(int dimension, int availableSpace, int spaceMode) {
        int spec;
        if (dimension == LayoutParams.MATCH_PARENT) {
            spec = MeasureSpec.makeMeasureSpec(availableSpace, MeasureSpec.EXACTLY);
        } else if (dimension == LayoutParams.WRAP_CONTENT) {
            int wrapSpaceMode = (spaceMode == MeasureSpec.UNSPECIFIED) ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST;
            spec = MeasureSpec.makeMeasureSpec(availableSpace, wrapSpaceMode);
        } else {
            spec = MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
        }
        return spec;
    }

    private List<View> getVisibleChildren() {
        List<View> children = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                children.add(child);
            }
        }
        return children;
    }

    private int getVerticalPadding() {
        return getPaddingTop() + getPaddingBottom();
    }

    private int getHorizontalPadding() {
        return getPaddingLeft() + getPaddingRight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge of the content area; a child whose right side would pass it moves to the
        // next line.
        int lastWidth = getMeasuredWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        Iterator<Row> rowIterator = rows.iterator();
        Row row = rowIterator.next();
        for (View child : getVisibleChildren()) {
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (x + width > lastWidth) {
                x = getPaddingLeft();
                // Steps down by the height measured for the row just finished; the iterator stays
                // on the last row if layout wraps more often than measure did.
                y += row.rowHeight + verticalSpacing;
                if (rowIterator.hasNext()) {
                    row = rowIterator.next();
                }
            }
            child.layout(x, y, x + width, y + height);
            x += width + horizontalSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The size left for children once padding is removed; each Row uses it as its wrap limit.
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getHorizontalPadding();
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec) - getVerticalPadding();
        List<Row> rows = new ArrayList<Row>();
        Row row = new Row(availableWidth, widthMode);
        rows.add(row);
        for (View child : getVisibleChildren()) {
            LayoutParams lp = child.getLayoutParams();
            int widthSpec = makeChildMeasureSpec(lp.width, availableWidth, widthMode);
            int heightSpec = makeChildMeasureSpec(lp.height, availableHeight, heightMode);
            child.measure(widthSpec, heightSpec);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Asked before adding, so the child that would overflow starts the new row.
            if (row.wouldOverflow(width)) {
                row = new Row(availableWidth, widthMode);
                rows.add(row);
            }
            row.addItem(width, height);
        }
        int rowsWidth = 0;
        int rowsHeight = 0;
        for (int i = 0; i < rows.size(); ++i) {
            row = rows.get(i);
            rowsHeight += row.getRowHeight();
            if (i < rows.size() - 1) {
                // Spacing goes only between rows: heights 20 and 30 with spacing 5 give 55.
                rowsHeight += verticalSpacing;
            }
            rowsWidth = Math.max(rowsWidth, row.getRowWidth());
        }
        // An EXACTLY spec keeps the parent's size; otherwise the size wraps the widest row or
        // summed rows plus padding.
        int resolvedWidth = (widthMode == MeasureSpec.EXACTLY) ?
                MeasureSpec.getSize(widthMeasureSpec) : rowsWidth + getHorizontalPadding();
        int resolvedHeight = (heightMode == MeasureSpec.EXACTLY) ?
                MeasureSpec.getSize(heightMeasureSpec) : rowsHeight + getVerticalPadding();
        setMeasuredDimension(resolvedWidth, resolvedHeight);
        // Kept for onLayout, which reads the row heights in the same order.
        this.rows = Collections.unmodifiableList(rows);
    }
}
