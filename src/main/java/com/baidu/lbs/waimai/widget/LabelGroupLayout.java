/*
 * Lays out label TextViews built from welfare activity info in wrapping rows, and animates its own
 * height between a collapsed height capped at maxLines rows and the full expanded height.
 * setLabels rebuilds the children. onMeasure simulates the wrapping to compute both heights and
 * reports the one that matches the expanding flag. onLayout recounts the rows into rowCount and
 * places the children, either in wrapped rows or, when collapsed with an invoice label, as one row
 * ending in that label. expandingChange relies on the rowCount from the last layout, and the
 * animating flag stops onMeasure from overwriting the height the animation is driving.
 */
package com.baidu.lbs.waimai.widget;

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

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.StyleableAttrs;
import com.baidu.lbs.waimai.model.WelfareActInfo;
import com.baidu.lbs.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class LabelGroupLayout extends LinearLayout {

    /**
     * Callback for the toggle; onExpandingChanged fires before the height animation starts, and
     * onLayoutFinished fires at the end of every onLayout pass.
     */
    public interface ExpandingStatusListener {
        void onExpandingChanged(boolean isExpanding);

        void onLayoutFinished();
    }

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int maxLines;
    /**
     * Number of rows found by the last onLayout; it stays 0 until the first layout, so isNeedHide
     * and expandingChange do nothing before then.
     */
    private int rowCount = 0;

    private int expandedHeight;
    private int collapsedHeight;

    private boolean animating = false;
    /**
     * Height that onMeasure reports; the height animator writes it on each frame.
     */
    private int currentHeight = 0;
    private boolean expanding = false;
    private ExpandingStatusListener expandingStatusListener;
    /**
     * Points at the last invoice-typed label created by setLabels, or null when there is none.
     */
    private TextView invoiceLabelView;
    ValueAnimator animator;
    private List<WelfareActInfo> labels;

    public LabelGroupLayout(Context context) {
        this(context, null);
    }

    public LabelGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the spacings and the line cap by attribute index, with defaults of 12 px, 12 px
        // and 1 line.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.HomeTabViewStyleable.LabelGroupLayout);
        horizontalSpacing = a.getDimensionPixelSize(2, 12);
        verticalSpacing = a.getDimensionPixelSize(3, 12);
        maxLines = a.getInt(0, 1);
        a.recycle();
    }

    /**
     * Toggles only when the last layout found more rows than maxLines, so a group that fits on its
     * allowed lines never animates.
     */
    public void expandingChange() {
        if (rowCount > maxLines) {
            setAnimatorStatus(!expanding);
        }
    }


    /**
     * 设置标签列表
     *
     * @param labels 标签列表
     */
    public void setLabels(List<WelfareActInfo> labels) {
        if (this.labels == null) {
            this.labels = new ArrayList<WelfareActInfo>();
        }
        // Clears the old children and the invoice reference before rebuilding, so an empty or null
        // list leaves the group empty.
        this.labels.clear();
        removeAllViews();
        invoiceLabelView = null;
        if (Utils.isNotEmpty(labels)) {
            this.labels.addAll(labels);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (WelfareActInfo actInfo : labels) {
                List<String> contents = actInfo.getmMsgShort();
                if (contents!=null&&contents.size()>0){
                    for (int i = 0 ;i <contents.size();i++){
                         String content = contents.get(i);
                        // Each non-empty short message becomes its own label view, so one activity
                        // can produce several labels.
                        if (content==null || TextUtils.isEmpty(content)){
                            continue;
                        }
                        TextView labelView = (TextView) inflater.inflate(R.layout.label_group_item_layout, null);
                        // Invoice labels get their own color, border and an "invoice" tag, which
                        // onLayout matches to leave them out of the collapsed row. Every other
                        // label is tagged "common".
                        if (!TextUtils.isEmpty(actInfo.getType()) && "invoice".equalsIgnoreCase(actInfo.getType())){
                            labelView.setTextColor(0xff2fc3c6);
                            labelView.setBackground(getResources().getDrawable(R.drawable.market_campaign_textview_green_border));
                            labelView.setTag("invoice");
                            invoiceLabelView = labelView;
                        } else{
                            labelView.setTextColor(0xffff2d4b);
                            labelView.setBackground(getResources().getDrawable(R.drawable.market_campaign_textview_red_border));
                            labelView.setTag("common");
                        }
                        labelView.setText(content);
                        addView(labelView);
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's own specs; only the width size is used below, and
        // the reported height comes from the row count instead.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int lineCount = 1;
        int lineWidth = widthSize;
        int childWidth;
        int childCount = getChildCount();
        if (childCount <= 0) {
            currentHeight = 0;
        } else {
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                // A child wider than the view is counted as exactly one full line.
                if (child.getMeasuredWidth() < widthSize) {
                    childWidth = child.getMeasuredWidth();
                } else {
                    childWidth = widthSize;
                }
                if (lineWidth > 0 && lineWidth >= childWidth) {
                    lineWidth = lineWidth - childWidth;
                } else {
                    lineCount++;
                    lineWidth = widthSize - childWidth;
                }
                lineWidth = lineWidth - horizontalSpacing;
            }
            // Every row is assumed to be as tall as the first child.
            final int childHeight = getChildAt(0).getMeasuredHeight();
            // While the animation runs, currentHeight belongs to the animator, so neither height
            // is recomputed and the animated value is kept.
            if (!animating) {
                int shownLines = Math.min(maxLines, lineCount);
                // With a child height of 40, spacing 12, maxLines 1 and 2 lines, collapsedHeight
                // is 40 and expandedHeight is 40*2+12 = 92.
                collapsedHeight = childHeight * shownLines + verticalSpacing * (shownLines - 1);
                expandedHeight = childHeight * lineCount + verticalSpacing * (lineCount - 1);
                currentHeight = expanding ? expandedHeight : collapsedHeight;
            }
        }
        setMeasuredDimension(widthSize, currentHeight);
    }

    public void setExpandingStatusListener(ExpandingStatusListener expandingStatusListener) {
        this.expandingStatusListener = expandingStatusListener;
    }

    /**
     * True when the last layout found more rows than maxLines; this is the same test
     * expandingChange uses.
     */
    public boolean isNeedHide() {
        return rowCount > maxLines;
    }

    public void resetStatus() {
        // Cancelling runs the animator's cancel callback, which clears animating and the animator
        // field, before the state below is zeroed.
        if (animator != null) {
            animator.cancel();
        }
        removeAllViews();
        animating = false;
        expanding = false;
        rowCount = 0;
        expandedHeight = 0;
        collapsedHeight = 0;
        currentHeight = 0;
        if (labels!=null){
            labels.clear();
        }
        invoiceLabelView = null;
    }

    /**
     * Sets only the flag without animating or requesting layout; the new height is applied on the
     * next measure pass.
     */
    public void setExpandingStatus(boolean expandingStatus) {
        this.expanding = expandingStatus;
    }

    public boolean getExpandingStatus() {
        return this.expanding;
    }

    private void setAnimatorStatus(boolean isExpend) {
        // The flag is set before the animation, so the listener and the next layout already see
        // the target state.
        expanding = isExpend;
        if (expandingStatusListener != null) {
            expandingStatusListener.onExpandingChanged(isExpend);
        }
        // The previous animator is cancelled first; its cancel callback nulls the field, and only
        // then is the new animator assigned.
        if (animator != null) {
            animator.cancel();
        }
        if (isExpend) {
            // Starting from currentHeight lets a toggle in mid-animation reverse smoothly from the
            // current height.
            animator = ValueAnimator.ofInt(currentHeight, expandedHeight);
        } else {
            animator = ValueAnimator.ofInt(currentHeight, collapsedHeight);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newHeight = (int) animation.getAnimatedValue();
                currentHeight = newHeight;
                // Each frame pins the layout params height and requests layout; this needs the
                // view to have layout params, so it must already sit in a parent.
                getLayoutParams().height = newHeight;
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
        // Runs for 250 ms; the final height stays in the layout params after the animation ends.
        animator.setDuration(250);
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int parentWidth = r - l;
        int curLineWidth = 0;
        int childH;
        int childWidth;
        int rowCount = 0;
        // First pass only counts rows, using the same greedy rule as onMeasure: a child wraps when
        // it would pass parentWidth, and then opens the new row.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getMeasuredWidth() < parentWidth) {
                childWidth = child.getMeasuredWidth();
            } else {
                childWidth = parentWidth;
            }
            divider:
            while (true) {
                if (curLineWidth + childWidth > parentWidth) {
                    rowCount++;//折行，给一个提示，当换行数量大于1行的时候就需要折叠
                    curLineWidth = childWidth;
                    break divider;
                }
                curLineWidth += childWidth;
                break divider;
            }
            curLineWidth += horizontalSpacing;
            // Every child is first collapsed to empty bounds, so labels that the collapsed branch
            // below does not place stay invisible.
            child.layout(0, 0, 0, 0);
        }
        this.rowCount = rowCount + 1;
        // When collapsed with an invoice label and more rows than maxLines, show a single row of the
        // other labels that fit beside the invoice label, then the invoice label. The local
        // rowCount counts wraps, so this.rowCount is at least 1 even with no children.
        if (this.rowCount > maxLines && invoiceLabelView != null && !expanding){
            int iWidth = invoiceLabelView.getMeasuredWidth();
            int iHeight = invoiceLabelView.getMeasuredHeight();
            int currentWidth = 0;
            // the invoice label takes the height of the first label that no longer fits, else its own
            childH = iHeight;
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                if ("invoice".equals((String) child.getTag())){
                    continue;
                }
                if (child.getMeasuredWidth() < parentWidth) {
                    childWidth = child.getMeasuredWidth();
                } else {
                    childWidth = parentWidth;
                }
                int height = child.getMeasuredHeight();
                currentWidth += childWidth;
                // Other labels are kept only while they leave room for spacing plus the invoice
                // label. With width 300, an invoice width of 80 and spacing 12 the limit is 208,
                // so 100 px labels fit one (0 to 100) and the invoice label goes at 112.
                if (currentWidth > (parentWidth - horizontalSpacing - iWidth)){
                    currentWidth -=childWidth;
                    childH = height;
                    break;
                }
                // The loop stops at the first label that does not fit, so later labels stay hidden
                // even if they are narrower.
                child.layout(currentWidth-childWidth,0,currentWidth,height);
                currentWidth +=horizontalSpacing;
            }
            invoiceLabelView.layout(currentWidth,0,currentWidth+iWidth,childH);
        }else {
            // fromX is the right edge of the current child and fromY the bottom of its row. Each
            // row top is row*(childH+verticalSpacing), using the child's own height.
            int fromX = 0;
            int fromY = 0;
            int row = 0;
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                if (child.getMeasuredWidth() < parentWidth) {
                    childWidth = child.getMeasuredWidth();
                } else {
                    childWidth = parentWidth;
                }
                childH = child.getMeasuredHeight();
                fromX += childWidth;
                fromY = childH + (childH + verticalSpacing) * row;
                // Wraps once the right edge passes the width. In the 300 px example the third 100
                // px label reaches 324, so it moves to row 1 at x 0 to 100.
                if (fromX > parentWidth) {
                    fromX = childWidth;
                    fromY = childH + (childH + verticalSpacing) * (++row);
                }
                child.layout(fromX - childWidth, fromY - childH, fromX, fromY);
                fromX += horizontalSpacing;
            }
        }
        // The listener is told after every layout, including each one requested by an animation
        // frame.
        if (expandingStatusListener != null) {
            expandingStatusListener.onLayoutFinished();
        }
    }
}
