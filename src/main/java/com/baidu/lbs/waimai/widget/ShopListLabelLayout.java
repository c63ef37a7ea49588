/*
 * Lays out labels in a single row and leaves out any label that does not fit. onMeasure measures
 * every child, takes the full spec width as its own width, and takes its height from the first
 * child that fits. onLayout then places children left to right, with RIGHT_SPACE between them, and
 * stops at the first child that would cross the right margin. Children after that point are never
 * laid out.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;

import java.util.List;

import me.ele.star.waimaihostutils.model.WelfareActInfo;

/**
 * 自定义单行label layout，放不下的子view不显示
 *
 */
public class ShopListLabelLayout extends LinearLayout {
    /**
     * Only grows through Math.max across measure passes, and drops back to 0 only when there are
     * no children.
     */
    public int mCurrentHeight = 0;//用于记录自定义ViewGroup的高度

    /**
     * Gap in pixels after each placed child and before the right edge.
     */
    public final int RIGHT_SPACE;

    public List<WelfareActInfo> labels;//label集合

    public ShopListLabelLayout(Context context) {
        this(context, null);
    }

    public ShopListLabelLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopListLabelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ShopLabelGroupLayout);
        // Index 0 is the first attribute of the ShopLabelGroupLayout styleable, with 12 pixels
        // used when it is unset.
        RIGHT_SPACE = arr.getDimensionPixelSize(0, 12);
        arr.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //计算子view宽度
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // The spec size is used as the width whatever the spec mode is.
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);//父布局宽度
        int childrenCount = getChildCount();//孩子总数
        if (childrenCount > 0) {
            int width = widthSpecSize;//剩余宽度
            //遍历孩子，以第一个放得下的子view的高度作为高度
            for (int i = 0; i < childrenCount; i++) {
                View view = getChildAt(i);
                // A child wider than the parent is counted as exactly the parent width.
                int vWidth = view.getMeasuredWidth() < widthSpecSize ? view.getMeasuredWidth() : widthSpecSize;//子view的宽度
                // Since vWidth is capped at widthSpecSize and width starts equal to it, the first
                // child always fits when the spec width is positive, so its height is used; with
                // width 0 no child fits and mCurrentHeight keeps its previous value.
                if (width > 0 && width >= vWidth) {
                    width = width - vWidth;
                    mCurrentHeight = Math.max(mCurrentHeight, view.getMeasuredHeight());
                    break;
                } else {
                    if (i < childrenCount - 1)
                        width = width - RIGHT_SPACE;
                }
            }
        } else {
            mCurrentHeight = 0;
        }
        //设置ViewGroup 宽度、高度
        setMeasuredDimension(widthSpecSize, mCurrentHeight);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //child依次排成一行，放不下时停止
        int pl = 0;
        // The right limit is this view's own width, and each child's width is capped to it.
        int pr = (right - left);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            childWidth = childWidth < pr ? childWidth : pr;

            int childHeight = child.getMeasuredHeight();
            // Example with width 200 and RIGHT_SPACE 12: children of 80 go at 0..80 and 92..172,
            // pl becomes 184, and a 10-wide child needs 194 <= 188, so the loop stops there.
            if (pl + childWidth <= pr - RIGHT_SPACE) {
                // The left edge works out to pl, and every child is top-aligned at 0.
                child.layout(pl + childWidth - childWidth, 0, pl + childWidth, childHeight);
                pl += childWidth + RIGHT_SPACE;
            } else {
                break;
            }
        }
    }
}
