/*
 * Lays out visible children left to right in rows, starting a new row when the next child would
 * pass the available width, with fixed gaps between children and between rows. onMeasure measures
 * each child, groups the children into Row objects that track each row's width and tallest height,
 * and sizes the view from them. onLayout runs after onMeasure and reads the saved rows to place
 * the children. GONE children are skipped in both passes.
 */
package me.ele.star.waimaihostutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * 根据屏幕宽度自动换行的栅格布局
 */

public class RowLayout extends ViewGroup {
    public static final int DEFAULT_HORIZONTAL_SPACING = 5;
    public static final int DEFAULT_VERTICAL_SPACING = 5;
    /**
     * Gap in pixels added between neighbouring children in a row, and read by Row when it sums
     * widths.
     */
    public final int horizontalSpacing;
    public final int verticalSpacing;
    /**
     * Rows from the latest onMeasure, in order. Before the first measure pass this list is empty.
     */
    public List<Row> rows = Collections.emptyList();

    public RowLayout(Context context) {
        super(context);
        // Without attributes both gaps are 10dp, converted to pixels.
        horizontalSpacing = CommonUtils.dipToPx(context, 10.0F);
        verticalSpacing = CommonUtils.dipToPx(context, 10.0F);
    }

    public RowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RowLayout);
        // If the attribute is missing, getDimensionPixelSize returns the default as 5 raw pixels,
        // not 5dp.
        horizontalSpacing = a.getDimensionPixelSize(
                R.styleable.RowLayout_horizontalSpacing,
                DEFAULT_HORIZONTAL_SPACING);
        verticalSpacing = a.getDimensionPixelSize(R.styleable.RowLayout_verticalSpacing,
                DEFAULT_VERTICAL_SPACING);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int myWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int myHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Padding is taken off, so rows and child specs only use the content area.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getHorizontalPadding();
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec) - getVerticalPadding();
        List<Row> rows = new ArrayList<Row>();
        Row cRow = new Row(maxWidth, myWidthMode);
        // At least one row always exists, even with no children, and onLayout relies on this.
        rows.add(cRow);
        List<View> visibleChildren = getVisibleChildren();
        for (View child : visibleChildren) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int cWidthSpec = makeChildMeasureSpec(lp.width, maxWidth, myWidthMode);
            int cHeightSpec = makeChildMeasureSpec(lp.height, maxHeight, myHeightMode);
            child.measure(cWidthSpec, cHeightSpec);
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            // Example: maxWidth 300 and spacing 10 with three 100px children gives rows of 210 and
            // 100, because 210 + 10 + 100 = 320 > 300.
            if (cRow.needsNewRow(cWidth)) {
                cRow = new Row(maxWidth, myWidthMode);
                rows.add(cRow);
            }
            cRow.addChild(cWidth, cHeight);
        }
        int totalHeight = 0;
        int totalWidth = 0;
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            totalHeight += row.getHeight();
            // The gap is added only between rows. Heights 40 and 30 with spacing 10 give 80.
            if (i < rows.size() - 1)
                totalHeight += verticalSpacing;
            totalWidth = Math.max(totalWidth, row.getWidth());
        }
        // An EXACTLY spec is used as is; otherwise the widest row plus padding is used.
        int selfMeasuredWidth = myWidthMode == MeasureSpec.EXACTLY ?
                MeasureSpec.getSize(widthMeasureSpec) :
                getHorizontalPadding() + totalWidth;
        int selfMeasuredHeight = myHeightMode == MeasureSpec.EXACTLY ?
                MeasureSpec.getSize(heightMeasureSpec) :
                getVerticalPadding() + totalHeight;
        setMeasuredDimension(selfMeasuredWidth, selfMeasuredHeight);
        // The read-only list is published only after measuring finishes.
        this.rows = Collections.unmodifiableList(rows);
    }

    /**
     * Converts a child's LayoutParams size into a spec limited by this view's content size.
     */
    private int makeChildMeasureSpec(int childLayoutSize, int maxSize, int mode) {
        if (childLayoutSize == ViewGroup.LayoutParams.MATCH_PARENT) { // child wants to be our size
            return MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY);
        } else if (childLayoutSize == ViewGroup.LayoutParams.WRAP_CONTENT) { // child wants to determine its own size
            // A wrap-content child is capped at the content size unless this view's own spec is
            // UNSPECIFIED.
            return MeasureSpec.makeMeasureSpec(maxSize, mode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED :
                    MeasureSpec.AT_MOST);
        } else { // child wants to be of a specific size
            return MeasureSpec.makeMeasureSpec(childLayoutSize, MeasureSpec.EXACTLY);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int selfWidth = getMeasuredWidth();

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int childLeft = paddingLeft;
        int childTop = paddingTop;

        // onLayout needs onMeasure to have run first; with the initial empty list, next() would
        // throw.
        Iterator<Row> iterator = rows.iterator();
        Row cRow = iterator.next();

        List<View> visibleChildren = getVisibleChildren();
        for (View child : visibleChildren) {
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Wrapping is worked out again here from the measured width minus right padding, while
            // the stored row supplies the height to step down by.
            if (childLeft + childWidth > selfWidth - paddingRight) {
                childLeft = paddingLeft;
                childTop += cRow.height + verticalSpacing;
                // The guard keeps the last row if layout finds more breaks than measuring did.
                if (iterator.hasNext())
                    cRow = iterator.next();
            }
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            // The spacing is added after every child, so the next child on the row is offset by
            // one gap.
            childLeft += childWidth + horizontalSpacing;
        }
    }

    private List<View> getVisibleChildren() {
        List<View> result = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                result.add(child);
            }
        }
        return result;
    }

    public int getVerticalPadding() {
        return getPaddingTop() + getPaddingBottom();
    }

    public int getHorizontalPadding() {
        return getPaddingLeft() + getPaddingRight();
    }

    /**
     * Inner class, so widthWith can read the enclosing layout's horizontalSpacing.
     */
    public final class Row {
        public final int maxWidth;
        public final int wrapMode;
        public int width;
        public int height;

        public Row(int maxWidth, int wrapMode) {
            this.maxWidth = maxWidth;
            this.wrapMode = wrapMode;
        }

        public boolean needsNewRow(int cWidth) {
            // In UNSPECIFIED mode there is no width limit, so all children stay on one row.
            return wrapMode != MeasureSpec.UNSPECIFIED ?
                    widthWith(cWidth) > maxWidth :
                    false;
        }

        public void addChild(int cWidth, int cHeight) {
            width = widthWith(cWidth);
            height = Math.max(height, cHeight);
        }

        private int widthWith(int cWidth) {
            // A width of 0 marks an empty row, so no leading gap is added before its first child.
            return width != 0 ?
                    width + horizontalSpacing + cWidth :
                    cWidth;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }
}
