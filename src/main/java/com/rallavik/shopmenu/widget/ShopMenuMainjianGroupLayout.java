/*
 * Lays out TextView labels left to right in wrapped rows and sizes itself to either a collapsed
 * height of at most defaultNum rows or the full height, animating between the two. setLabels
 * reuses, removes or inflates child TextViews and marks the one showing SPECIAL_LABEL. onMeasure
 * counts rows and computes both heights unless an animation runs. onLayout sets lineCount, which
 * toggleExpanding and isExpandable read, so those only reflect state after a layout pass. When
 * collapsed with overflow and a special label, a single row is placed with the special label at
 * its end, and the other children get a zero rectangle.
 */
package com.rallavik.shopmenu.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.shopmenu.ShopMenuResources;

import java.util.ArrayList;
import java.util.List;

public class ShopMenuMainjianGroupLayout extends LinearLayout {
    /**
     * Row count from the last onLayout pass; it stays 0 until the first layout and after reset, so
     * nothing is expandable before then.
     */
    private int lineCount = 0;
    /**
     * Set from the animator's start until its end or cancel; while set, onMeasure keeps
     * currentHeight as the animator last wrote it instead of recomputing it.
     */
    private boolean animating = false;
    private final int rightSpace;
    private final int rowSpace;
    private final int defaultNum;
    private int currentHeight = 0;
    /**
     * Full height of all measured rows and height of at most defaultNum rows; onMeasure recomputes
     * both only while no animation runs.
     */
    private int expandedHeight;
    private int collapsedHeight;
    /**
     * Child showing SPECIAL_LABEL, or null; in collapsed layout it is pinned to the end of the
     * single placed row.
     */
    private TextView specialView;
    private boolean expanding = false;
    private List<String> labels;

    ValueAnimator animator;
    private static final int ANIMATION_DURATION = 250;
    private static final String TAG_SPECIAL = "special";
    private static final String SPECIAL_LABEL = "品牌联盟";
    private static final String TAG_COMMON = "common";

    public ShopMenuMainjianGroupLayout(Context context) {
        this(context, null);
    }

    public ShopMenuMainjianGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopMenuMainjianGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Missing attributes fall back to a 10 px gap after each label, 12 px between rows and 1
        // row shown when collapsed.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelGroupLayout);
        rightSpace = a.getDimensionPixelSize(R.styleable.LabelGroupLayout_rightSpace, 10);
        rowSpace = a.getDimensionPixelSize(R.styleable.LabelGroupLayout_rowSpace, 12);
        defaultNum = a.getInt(R.styleable.LabelGroupLayout_defaultNum, 1);
        a.recycle();
    }

    public void toggleExpanding(){
        // lineCount is only set in onLayout, so this does nothing before the first layout or when
        // all labels fit into defaultNum rows.
        if(lineCount > defaultNum) {
            animateHeight(!expanding);
        }
    }

    /**
     * 设置标签数据
     *
     * @param labels
     * @Description 复用TextView标签控件
     */
    public void setLabels(List<String> labels) {
        if(this.labels == null){
            this.labels = new ArrayList<>();
        }
        this.labels.clear();
        // With a null or empty list only the stored copy is cleared, and existing children keep
        // their old text.
        if (Utils.hasContent(labels)) {
            // The layout keeps its own copy of the labels, so reset() clears only that copy.
            this.labels.addAll(labels);
            specialView = null;
            // Children are reused by index, and specialView ends up as the last reused or inflated
            // child whose label equals SPECIAL_LABEL.
            int childCount = getChildCount();
            int labelCount = this.labels.size();
            int commonCount = Math.min(childCount, labelCount);
            for (int i = 0; i < commonCount; i++) {
                View child = getChildAt(i);
                String label = this.labels.get(i);
                if (child != null && child instanceof TextView && !TextUtils.isEmpty(label)) {
                    if(SPECIAL_LABEL.equals(label)){
                        specialView = (TextView) child;
                        child.setTag(TAG_SPECIAL);
                    } else {
                        child.setTag(TAG_COMMON);
                    }
                    ((TextView) child).setText(label);
                }
            }
            // Surplus children are removed from the last index down, so the indices still to visit
            // stay valid.
            if (childCount > labelCount) {
                for (int i = childCount - 1; i >= labelCount; i--) {
                    View child = getChildAt(i);
                    if (child != null) {
                        removeView(child);
                    }
                }
            } else if (childCount < labelCount) {
                // Missing children are inflated with no parent root and appended, and empty labels
                // get no view here.
                for (int i = childCount; i < labelCount; i++) {
                    String label = this.labels.get(i);
                    if (!TextUtils.isEmpty(label)) {
                        TextView labelItemView = (TextView) LayoutInflater.from(getContext()).inflate(ShopMenuResources.LayoutRes.shop_manjian_label_group_item_layout, null);
                        if(SPECIAL_LABEL.equals(label)){
                            specialView = labelItemView;
                            labelItemView.setTag(TAG_SPECIAL);
                        } else {
                            labelItemView.setTag(TAG_COMMON);
                        }
                        labelItemView.setText(label);
                        addView(labelItemView);
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first because the row count below depends on their measured
        // widths.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count <= 0) {
            currentHeight = 0;
        } else {
            // A child that no longer fits the remaining width starts a new row, and rightSpace is
            // taken after every child. Example: width 300, rightSpace 10 and three children of 100
            // leave 190, then 80, then the third starts row 2 with 190 left.
            int remainSpace = widthSize;
            int rows = 1;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                // Widths are capped at the view width, so an oversized child fills a row by
                // itself.
                int childWidth = widthSize;
                if (child.getMeasuredWidth() < widthSize) {
                    childWidth = child.getMeasuredWidth();
                }
                if (remainSpace > 0 && remainSpace >= childWidth) {
                    remainSpace -= childWidth;
                } else {
                    remainSpace = widthSize - childWidth;
                    rows++;
                }
                remainSpace -= rightSpace;
            }
            // Every row uses the first child's height. With height 40, rowSpace 12, defaultNum 1
            // and 2 rows, collapsed is 40 and expanded is 2*40+12 = 92.
            int childHeight = getChildAt(0).getMeasuredHeight();
            if(!animating){
                int shownRows = Math.min(defaultNum, rows);
                collapsedHeight = shownRows * childHeight + rowSpace * (shownRows - 1);
                expandedHeight = childHeight * rows + rowSpace * (rows - 1);
                currentHeight = expanding ? expandedHeight : collapsedHeight;
            }else {
                if(childHeight == 0){
                    currentHeight = 0;
                }
            }
        }
        // Width is always the spec size, whatever its mode.
        setMeasuredDimension(widthSize, currentHeight);
    }

    private ExpandingStatusListener expandingListener;

    /**
     * The listener hears of each toggle before its animation starts, and after every onLayout
     * pass.
     */
    public void setExpandingStatusListener(ExpandingStatusListener listener){
        this.expandingListener = listener;
    }

    public boolean isExpandable() {
        return lineCount > defaultNum;
    }

    /**
     * Cancelling first stops further frames from writing currentHeight and the layout height after
     * they are zeroed here.
     */
    public void reset(){
        if (animator != null) {
            animator.cancel();
        }
        removeAllViews();
        animating = false;
        expanding = false;
        lineCount = 0;
        expandedHeight = collapsedHeight = currentHeight = 0;
        if(labels != null){
            labels.clear();
        }
        specialView = null;
    }

    /**
     * Changes the state without animating; the new height applies on the next measure pass that
     * runs with no animation.
     */
    public void setExpandingStatus(boolean isExpanding){
        expanding = isExpanding;
    }

    public boolean getExpanding(){
        return expanding;
    }

    /**
     * Starts from the present currentHeight, so a toggle during an animation reverses from the
     * current value. Each frame writes the value into the layout params and requests layout, so
     * the view must already have layout params.
     */
    private void animateHeight(final boolean isExpand){
        this.expanding = isExpand;
        if(expandingListener != null){
            expandingListener.onExpandingChanged(isExpand);
        }
        // The old animator's cancel callback sets the field to null before the new animator is
        // assigned below.
        if(animator != null){
            animator.cancel();
        }
        if(isExpand) {
            animator = ValueAnimator.ofInt(currentHeight, expandedHeight);
        } else {
            animator = ValueAnimator.ofInt(currentHeight, collapsedHeight);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                currentHeight = value;
                ShopMenuMainjianGroupLayout.this.getLayoutParams().height = value;
                requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                animator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
                animator = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The first pass only counts rows and gives every child a zero rectangle, so children the
        // collapsed branch skips stay hidden. Example: width 300, rightSpace 10 and children of
        // 100 give running widths 100, 210, 320, so the third starts row 1 and lineCount is 2.
        int parentWidth = r - l;
        int curWidth = 0;
        int row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = parentWidth;
            if (child.getMeasuredWidth() < parentWidth) {
                childWidth = child.getMeasuredWidth();
            }
            curWidth += childWidth;
            if (curWidth > parentWidth) {
                curWidth = childWidth;
                row++;
            }
            curWidth += rightSpace;
            child.layout(0, 0, 0, 0);
        }
        // 一共有几行
        lineCount = row + 1;
        curWidth = 0;
        row = 0;
        // Collapsed with a special label and more rows than defaultNum, only one row at top 0 is
        // laid out.
        if(lineCount > defaultNum && specialView != null && (!expanding)) {
            // 收起时只排第一行，并在行尾留出特殊标签的位置
            int specialViewWidth = specialView.getMeasuredWidth();
            int specialViewHeight = specialView.getMeasuredHeight();
            int lastRowHeight = specialViewHeight;
            boolean specialForLast = false;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth;
                if (child.getMeasuredWidth() < parentWidth) {
                    childWidth = child.getMeasuredWidth();
                } else {
                    childWidth = parentWidth;
                }
                int childHeight = child.getMeasuredHeight();
                // Until the special label has been placed, the row is shortened by its width plus
                // rightSpace. Example: width 300, special width 80 and rightSpace 10 give 210, so
                // children of 100 go at 0 and 110, the next one breaks the loop, and the special
                // label goes to 220..300.
                int w = specialForLast ? parentWidth : (parentWidth - rightSpace - specialViewWidth);
                if (curWidth + childWidth > w) {
                    // The height of the first child that does not fit becomes the special label's
                    // bottom; otherwise its own height is used.
                    lastRowHeight = childHeight;
                    break;
                }
                child.layout(curWidth, 0, curWidth + childWidth, childHeight);
                curWidth += childWidth;
                curWidth += rightSpace;
                // If the special label fits in its own turn, it is already placed and is not moved
                // to the end.
                if(TAG_SPECIAL.equals((String)child.getTag())){
                    specialForLast = true;
                }
            }
            if(!specialForLast) {
                specialView.layout(curWidth, 0, curWidth + specialViewWidth, lastRowHeight);
            }
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth;
                if (child.getMeasuredWidth() < parentWidth) {
                    childWidth = child.getMeasuredWidth();
                } else {
                    childWidth = parentWidth;
                }
                int childHeight = child.getMeasuredHeight();
                int right = curWidth + childWidth;
                // The top is computed as the row's bottom edge: with child height 40 and rowSpace
                // 12, row 1 spans 52 to 92.
                int top = (rowSpace + childHeight) * row + childHeight;
                if (right > parentWidth) {
                    row++;
                    top = (rowSpace + childHeight) * row + childHeight;
                    right = childWidth;
                }
                child.layout(right - childWidth, top - childHeight, right, top);
                curWidth = right + rightSpace;
            }
        }
        // This runs after every layout, so a listener can read isExpandable once the rows are
        // known.
        if(expandingListener != null){
            expandingListener.onLayoutComplete();
        }
    }

    /**
     * Counts the stored copy, so labels skipped for being empty still count.
     */
    public int getLabelCount() {
        return labels != null && labels.size() > 0 ? labels.size() : 0;
    }

    public interface ExpandingStatusListener{
        void onLayoutComplete();

        void onExpandingChanged(boolean isExpand);
    }
}
