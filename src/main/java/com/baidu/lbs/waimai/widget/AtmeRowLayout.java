/*
 * Lays out visible children left to right in wrapped rows, keeping 75dp free at the end of the
 * first row. onMeasure measures each child, splits the children into Row objects, sizes itself
 * from the first two rows only, and stores those rows in the rows field. It also reports how many
 * children fit in those two rows to AtmeTitle. onLayout then walks the same children again,
 * redoing the wrap decisions and taking each line's height from the stored rows, so it depends on
 * onMeasure having run first.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AtmeRowLayout extends ViewGroup {

    /**
     * Pixel fallbacks used only by the attribute constructor when the style leaves a spacing
     * unset; they are not scaled by density.
     */
    public static final int DEFAULT_HORIZONTAL_SPACING = 5;
    public static final int DEFAULT_VERTICAL_SPACING = 5;

    private final int horizontalSpacing;
    private final int verticalSpacing;

    /**
     * Rows from the last measure pass; empty until onMeasure runs, after which onLayout reads them
     * to offset each wrapped line.
     */
    private List<Row> rows = Collections.emptyList();

    /**
     * Kept for the dp-to-pixel conversion of the 75dp first-row reserve in Row and onLayout.
     */
    private Context context;

    public AtmeRowLayout(Context context) {
        super(context);
        this.context = context;
        // Instances created in code use 10dp spacing both ways.
        horizontalSpacing = Utils.dip2px(context, 10f);
        verticalSpacing = Utils.dip2px(context, 10f);
    }

    public AtmeRowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Styleable indexes 0 and 1 give the horizontal and vertical spacing; the array is
        // recycled once both are read.
        TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.RowLayout);
        horizontalSpacing = a.getDimensionPixelSize(
                0,
                DEFAULT_HORIZONTAL_SPACING);
        verticalSpacing = a.getDimensionPixelSize(
                1, DEFAULT_VERTICAL_SPACING);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int maxWidth = MeasureSpec.getSize(widthMeasureSpec)
                - getHorizontalPadding();
        final int maxHeight = MeasureSpec.getSize(heightMeasureSpec)
                - getVerticalPadding();

        final List<Row> rows = new ArrayList<Row>();
        Row currentRow = new Row(maxWidth, widthMode);
        rows.add(currentRow);
        currentRow.setIndex(0);
        // index counts every row started, including rows past the second that are never stored;
        // tags counts only the children falling in rows 0 and 1.
        int index = 0;
        int tags = 0;
        for (View child : getLayoutChildren()) {
            LayoutParams lp = child.getLayoutParams();
            child.measure(makeChildSpec(lp.width, maxWidth, widthMode),
                    makeChildSpec(lp.height, maxHeight, heightMode));

            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            // A child that does not fit opens a new row, even when the current row is still empty.
            // Only rows 0 and 1 enter the list; later rows are still filled so that index keeps
            // counting.
            if (currentRow.wouldOverflow(childWidth)) {
                index++;
                currentRow = new Row(maxWidth, widthMode);
                currentRow.setIndex(index);
                if (index < 2) {
                    rows.add(currentRow);
                }
            }

            if (index < 2) {
                tags++;
            }
            currentRow.addChild(childWidth, childHeight);
        }

        // Height sums the stored row heights with verticalSpacing between them, so rows of 40 and
        // 30 with spacing 10 give 80; width is the widest stored row.
        int w = 0;
        int h = 0;
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            h += row.getHeight();
            if (i < rows.size() - 1) {
                h += verticalSpacing;
            }
            w = Math.max(w, row.getUsedWidth());
        }

        // EXACTLY modes keep the given size; other modes report content plus padding.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? MeasureSpec
                .getSize(widthMeasureSpec) : w + getHorizontalPadding(),
                heightMode == MeasureSpec.EXACTLY ? MeasureSpec
                        .getSize(heightMeasureSpec) : h + getVerticalPadding());

        this.rows = Collections.unmodifiableList(rows);
        AtmeTitle.setmRealShowTagCount(tags);
    }

    /**
     * MATCH_PARENT takes the whole space exactly, WRAP_CONTENT is capped by it unless the parent
     * is UNSPECIFIED, and a fixed size is used exactly.
     */
    private int makeChildSpec(int dimension, int maxDimension, int mode) {
        if (dimension == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(maxDimension,
                    MeasureSpec.EXACTLY);
        } else if (dimension == LayoutParams.WRAP_CONTENT) {
            return MeasureSpec.makeMeasureSpec(maxDimension,
                    (mode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED
                            : MeasureSpec.AT_MOST));
        } else {
            return MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int bottom = top;

        // Right edge of the content; a child wraps once its right side would pass it, or pass it
        // minus 75dp on the first row.
        final int width = getMeasuredWidth() - getPaddingRight();
        int left = getPaddingLeft();

        final Iterator<Row> rowIter = rows.iterator();
        // next() needs at least one stored row, which onMeasure always adds.
        Row row = rowIter.next();
        for (View child : getLayoutChildren()) {
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            if (row.getIndex() == 0) { // first row keeps 75dp free at the end
                if (left + childWidth > width - Utils.dip2px(context, 75f)) {
                    left = getPaddingLeft();
                    // The next line moves down by the current row's measured height plus spacing;
                    // once the stored rows run out, the last one stays and its height is reused.
                    bottom += row.height + verticalSpacing;
                    if (rowIter.hasNext()) {
                        row = rowIter.next();
                    }
                }
                child.layout(left, bottom, left + childWidth, bottom
                        + childHeight);
                left += childWidth + horizontalSpacing;
            } else { // following rows
                if (left + childWidth > width) {
                    left = getPaddingLeft();
                    bottom += row.height + verticalSpacing;
                    if (rowIter.hasNext()) {
                        row = rowIter.next();
                    }
                }
                child.layout(left, bottom, left + childWidth, bottom
                        + childHeight);
                left += childWidth + horizontalSpacing;
            }
        }
    }

    /**
     * GONE children take no space; measure and layout both use this list, so their child order
     * matches.
     */
    private List<View> getLayoutChildren() {
        final List<View> children = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                children.add(child);
            }
        }
        return children;
    }

    protected int getVerticalPadding() {
        return getPaddingTop() + getPaddingBottom();
    }

    protected int getHorizontalPadding() {
        return getPaddingLeft() + getPaddingRight();
    }

    /**
     * Tracks one line while measuring: size is the available width, mode the width mode, usedWidth
     * the children plus spacing so far, and height the tallest child.
     */
    private final class Row {
        private final int size;
        private final int mode;
        private int height;
        private int usedWidth;
        private int index;

        public Row(int size, int mode) {
            this.size = size;
            this.mode = mode;
        }

        public int getHeight() {
            return height;
        }

        public int getUsedWidth() {
            return usedWidth;
        }

        /**
         * With UNSPECIFIED width nothing overflows. With spacing 10, usedWidth 100 and a 60 wide
         * child, withSpacing gives 170; a later row overflows if size is under 170, and the first
         * row if 170 plus 75dp exceeds size.
         */
        public boolean wouldOverflow(int nextChildWidth) {
            if (index == 0) {
                return (mode != MeasureSpec.UNSPECIFIED && withSpacing(nextChildWidth)
                        + Utils.dip2px(context, 75f) > size);
            } else {
                return (mode != MeasureSpec.UNSPECIFIED && withSpacing(nextChildWidth) > size);
            }
        }

        public void addChild(int childWidth, int childHeight) {
            usedWidth = withSpacing(childWidth);
            height = Math.max(height, childHeight);
        }

        /**
         * The first child in a row adds no leading spacing.
         */
        private int withSpacing(int childWidth) {
            return usedWidth != 0 ? usedWidth + horizontalSpacing + childWidth
                    : childWidth;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

    }

}
