/*
 * A ViewGroup that measures its children as a wrapping sequence of lines but lays out only the
 * first two leading children, left to right, and pins the last child to the right edge. Spacing
 * and maxRows come from the wmui_LineWrapLayout styleable when an AttributeSet is given, otherwise
 * from the defaults. onMeasure leaves measured sizes on every child and sets this view's size.
 * onLayout reads those sizes, so it relies on a measure pass having run first.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.ResourceIds;

public class CouponWrapLayout extends ViewGroup {

    /**
     * Defaults are plain pixel counts, used when no AttributeSet is passed or an attribute is
     * absent.
     */
    public static final int DEFAULT_HORIZONTAL_SPACING = 5;
    public static final int DEFAULT_VERTICAL_SPACING = 5;

    /**
     * Among the children before the last, only this many are positioned by onLayout; any others
     * receive no layout call there.
     */
    public static final int LEADING_CHILD_COUNT = 2;

    public int horizontalSpacing = DEFAULT_HORIZONTAL_SPACING;

    public int verticalSpacing = DEFAULT_VERTICAL_SPACING;

    public int maxRows = 1;

    /**
     * Assigned in onLayout to the final child, which is always placed flush against the right
     * padding edge.
     */
    public View lastChild;

    public CouponWrapLayout(Context context) {
        this(context, null);
    }

    public CouponWrapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponWrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            // The TypedArray is recycled straight after the three reads, so it must not be touched
            // past this block.
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.wmui_LineWrapLayout);
            horizontalSpacing = a.getDimensionPixelSize(ResourceIds.Styleable.wmui_LineWrapLayout_wmui_horizontalSpacing,
                DEFAULT_HORIZONTAL_SPACING);
            verticalSpacing = a.getDimensionPixelSize(ResourceIds.Styleable.wmui_LineWrapLayout_wmui_verticalSpacing,
                DEFAULT_VERTICAL_SPACING);
            maxRows = a.getInt(ResourceIds.Styleable.wmui_LineWrapLayout_wmui_maxRows, 1);
            a.recycle();
        }
    }

    /**
     * Only stores the value; no relayout is requested, so the new spacing takes effect at the next
     * measure and layout pass.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        IncrementalChange change = InstantFixClassMap.get(2600, 16924);
        if (change != null) {
            change._access$dispatch(16924, this, horizontalSpacing);
        } else {
            this.horizontalSpacing = horizontalSpacing;
        }
    }

    public void setVerticalSpacing(int verticalSpacing) {
        IncrementalChange change = InstantFixClassMap.get(2600, 16925);
        if (change != null) {
            change._access$dispatch(16925, this, verticalSpacing);
        } else {
            this.verticalSpacing = verticalSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IncrementalChange change = InstantFixClassMap.get(2600, 16926);
        if (change != null) {
            change._access$dispatch(16926, this, widthMeasureSpec, heightMeasureSpec);
        } else {
            int widthModel = MeasureSpec.getMode(widthMeasureSpec);
            int heightModel = MeasureSpec.getMode(heightMeasureSpec);

            // Content width available for lines: the spec size minus left and right padding.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            width -= getPaddingLeft();
            width -= getPaddingRight();

            int lastLineHeight = 0;
            int lastChildWidth = 0;
            int lineWidth = 0;

            int maxWidth = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // First measures each child at its natural size. The bare UNSPECIFIED constant
                // works as a whole spec because it equals a spec of size 0 in UNSPECIFIED mode.
                child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                lastLineHeight = child.getMeasuredHeight();
                lastChildWidth = child.getMeasuredWidth();
                // A child wider than the whole line is remeasured at exactly the line width,
                // keeping its natural height, and its width still adds to the running lineWidth.
                if (lastChildWidth > width) {
                    // 强制减少到一行
                    child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                        child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                    lineWidth += child.getMeasuredWidth() + horizontalSpacing;
                } else {
                    // Wraps when the child does not fit after the current line. E.g. width 100,
                    // lineWidth 70, child 40: 110 > 100, so lineWidth restarts at 40 + 5 spacing =
                    // 45.
                    if ((lineWidth + lastChildWidth) > width) {
                        lineWidth = lastChildWidth + horizontalSpacing;
                    } else {
                        lineWidth += lastChildWidth + horizontalSpacing;
                    }
                }
                // maxWidth records the widest line seen, including the trailing spacing after that
                // line's last child.
                if (lineWidth > maxWidth) {
                    maxWidth = lineWidth;
                }
            }

            // Height uses only the last child's measured height, not a sum over wrapped lines;
            // with no children it is just the vertical padding.
            int heightSize = lastLineHeight + getVerticalPadding();

            // EXACTLY takes the parent's size; AT_MOST and UNSPECIFIED both take the widest line
            // plus padding, with no clamping to an AT_MOST limit.
            int widthSize = widthModel == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : maxWidth + getHorizontalPadding();
            heightSize = heightModel == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : heightSize;
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        IncrementalChange change = InstantFixClassMap.get(2600, 16927);
        if (change != null) {
            change._access$dispatch(16927, this, changed, l, t, r, b);
        } else {
            // With no children there is no last child to pin, so layout stops here and lastChild
            // keeps its earlier value.
            if (getChildCount() <= 0) {
                return;
            }
            lastChild = getChildAt(getChildCount() - 1);

            int left = getPaddingLeft();
            int top = getPaddingTop();
            // Walks every child except the last, placing only the first LEADING_CHILD_COUNT along
            // the top padding line with horizontalSpacing between them.
            for (int i = 0; i < getChildCount() - 1; i++) {
                if (i < LEADING_CHILD_COUNT) {
                    View child = getChildAt(i);

                    int cw = child.getMeasuredWidth();
                    int ch = child.getMeasuredHeight();

                    child.layout(left, top, left + cw, top + ch);

                    left += cw + horizontalSpacing;
                }
            }
            int cw = lastChild.getMeasuredWidth();
            int ch = lastChild.getMeasuredHeight();
            // Right-aligned to the measured width minus right padding. E.g. width 300, right
            // padding 10, child width 60 gives left 230 and right 290. With a single child the
            // loop above does nothing and only this placement happens.
            lastChild.layout(this.getMeasuredWidth() - cw - getPaddingRight(), top, this.getMeasuredWidth()
                - getPaddingRight(), top + ch);
        }
    }

    /**
     * Used by onMeasure to add top and bottom padding to the content height.
     */
    public int getVerticalPadding() {
        IncrementalChange change = InstantFixClassMap.get(2600, 16928);
        return change != null ? ((Number) change._access$dispatch(16928, this)).intValue()
            : getPaddingTop() + getPaddingBottom();
    }

    public int getHorizontalPadding() {
        IncrementalChange change = InstantFixClassMap.get(2600, 16929);
        return change != null ? ((Number) change._access$dispatch(16929, this)).intValue()
            : getPaddingLeft() + getPaddingRight();
    }

}
