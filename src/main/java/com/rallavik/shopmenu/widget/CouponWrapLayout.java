/*
 * Lays children out in a single row from the left and reserves the right end for the last child.
 * During layout, the first child that would run past the last child's slot is replaced by the last
 * child at that spot, and later children are not laid out. onMeasure finds the widest running row
 * width and uses the last child's height. onLayout relies on those measured sizes.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.waimai.comuilib.R;

public class CouponWrapLayout extends ViewGroup {
    /**
     * Used as raw pixel values when the attribute is absent.
     */
    public static final int DEFAULT_HORIZONTAL_SPACING = 5;
    public static final int DEFAULT_VERTICAL_SPACING = 5;
    private int horizontalSpacing = DEFAULT_HORIZONTAL_SPACING;
    private int verticalSpacing = DEFAULT_VERTICAL_SPACING;
    private int maxRows = 1;
    View lastChild;

    public CouponWrapLayout(Context context) {
        this(context, null);
    }

    public CouponWrapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Spacing and maxRows come from the wmui_LineWrapLayout styleable when attributes are given.
     */
    public CouponWrapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.wmui_LineWrapLayout);
            horizontalSpacing = a.getDimensionPixelSize(R.styleable.wmui_LineWrapLayout_wmui_horizontalSpacing, DEFAULT_HORIZONTAL_SPACING);
            verticalSpacing = a.getDimensionPixelSize(R.styleable.wmui_LineWrapLayout_wmui_verticalSpacing, DEFAULT_VERTICAL_SPACING);
            maxRows = a.getInt(R.styleable.wmui_LineWrapLayout_wmui_maxRows, 1);
            a.recycle();
        }
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int wMode = MeasureSpec.getMode(widthMeasureSpec);
        final int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // Width available for children inside the padding.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int maxWidth = 0;//最大的宽度
        int widthTemp = 0;
        int maxHeight = 0;//最后一个View的高度
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // Spec 0 is UNSPECIFIED, which gives the child's natural size.
            v.measure(0, 0);
            maxHeight = v.getMeasuredHeight();
            int weight = v.getMeasuredWidth();
            // A child wider than the row is re-measured at exactly the available width.
            if (weight > widthSize) {
                //如果View宽度超过可用宽度，就按可用宽度重新测量
                v.measure(MeasureSpec.makeMeasureSpec(widthSize,MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(v.getMeasuredHeight(), MeasureSpec.EXACTLY));
                widthTemp += v.getMeasuredWidth() + horizontalSpacing;
            } else if (widthTemp + weight > widthSize) {
                widthTemp = horizontalSpacing + weight;
            } else {
                widthTemp += horizontalSpacing + weight;
            }
            if (widthTemp > maxWidth) {
                maxWidth = widthTemp;
            }
        }
            // Height is the vertical padding plus the last child's height; with no children it is
            // padding only.
            int height = verticalPadding() + maxHeight;
            // Wrap width is padding plus maxWidth unless the parent fixes it exactly.
            int width = wMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : horizontalPadding() + maxWidth;
            setMeasuredDimension(width, hMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : height);
        }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            //取最后一个View
            lastChild = getChildAt(getChildCount() - 1);
            //最后一个View的左边，开始绘制的X坐标
            int lastChildLeft = getMeasuredWidth() - getPaddingRight() - lastChild.getMeasuredWidth();
            int left = getPaddingLeft();
            int top = getPaddingTop();
            for (int i = 0; i < getChildCount() - 1; i++) {
                View v = getChildAt(i);
                int width = v.getMeasuredWidth();
                int height = v.getMeasuredHeight();
                //当前View放不下时，把最后一个View放在这个位置并结束
                if (left + width > lastChildLeft) {
                    // The last child takes the overflowing child's height, not its own.
                    lastChild.layout(left, top, left + lastChild.getMeasuredWidth(), top + height);
                    break;
                } else {
                    v.layout(left, top, left + width, top + height);
                    left += width + horizontalSpacing;
                }
            }
        }
    }

    protected int verticalPadding() {
        return getPaddingTop() + getPaddingBottom();
    }

    protected int horizontalPadding() {
        return getPaddingLeft() + getPaddingRight();
    }
}
