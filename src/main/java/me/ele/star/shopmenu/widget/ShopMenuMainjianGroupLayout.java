/*
 * Lays out text labels left to right, wrapping them into rows, and animates the view's height
 * between a collapsed state of at most defaultNum rows and an expanded state showing every row.
 * setLabels reuses, removes or inflates child TextViews to match the label list and tags the one
 * whose text is specialLabelText. onMeasure computes both target heights from the row count and
 * the first child's height. onLayout places the children, counts the rows that isExpandable and
 * toggle rely on, and in the collapsed state keeps room for the special label. animateExpanding
 * drives currentHeight through the layout params while onMeasure leaves the heights alone.
 */
package me.ele.star.shopmenu.widget;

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

import java.util.ArrayList;
import java.util.List;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShopMenuMainjianGroupLayout extends LinearLayout {
    public static final int animationDuration = 250; //ms

    /**
     * Set only at the end of each onLayout pass, so it stays 0 until the first layout. onMeasure
     * uses its own local count instead.
     */
    public int rowCount = 0;
    public final int rightSpace;
    public final int rowSpace;
    /**
     * The number of rows shown when collapsed, read from labelGroupMaxLines with a default of 1.
     */
    public final int defaultNum;
    public ValueAnimator heightAnimator;
    public List<String> labels;
    public boolean animating = false;
    public int expandedHeight;
    public int collapsedHeight;
    /**
     * The height onMeasure reports. The animator overwrites it on each frame, and onMeasure
     * recomputes it only when no animation is running.
     */
    public int currentHeight = 0;
    public boolean expanded = false;
    public static final String specialTag = "special";
    public static final String specialLabelText = "品牌联盟";
    public static final String commonTag = "common";
    public TextView specialLabel;
    public ExpandingStatusListener expandingListener;

    public ShopMenuMainjianGroupLayout(Context context) {
        this(context, null);
    }

    public ShopMenuMainjianGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopMenuMainjianGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray ta = context.obtainStyledAttributes(attrs, ShopMenuResources.StyleableRes.LabelGroupLayout);
        // The pixel defaults of 10 and 12 apply only when the attribute is absent from the style.
        this.rightSpace = ta.getDimensionPixelSize(ShopMenuResources.StyleableRes.LabelGroupLayout_labelGroupHorizontalSpacing, 10);
        this.rowSpace = ta.getDimensionPixelSize(ShopMenuResources.StyleableRes.LabelGroupLayout_labelGroupVerticalSpacing, 12);
        this.defaultNum = ta.getInt(ShopMenuResources.StyleableRes.LabelGroupLayout_labelGroupMaxLines, 1);
        ta.recycle();
    }

    public void toggle() {
        // isExpandable compares the row count from the last layout, so with the default defaultNum
        // of 1 this does nothing before the first layout pass.
        if (!this.isExpandable()) {
            return;
        }
        this.animateExpanding(!expanded);
    }

    public void setLabels(List<String> labels) {
        if (this.labels == null) {
            this.labels = new ArrayList<>();
        }
        this.labels.clear();
        // If the new list is null or empty, only the stored copy is cleared and the existing
        // children are left in place.
        if (Utils.isNotEmpty(labels)) {
            // The layout keeps its own copy of the labels, so reset() and setLabels() clear only
            // that copy.
            this.labels.addAll(labels);
            specialLabel = null;
            int childCount = this.getChildCount();
            int dataSize = this.labels.size();
            final int wrapCount = Math.min(childCount, dataSize);
            // Existing children are reused by position. An empty label leaves its view with the
            // old text and tag.
            for (int i = 0; i < wrapCount; i++) {
                final View view = this.getChildAt(i);
                final String labelText = this.labels.get(i);
                if (view == null || !(view instanceof TextView) || TextUtils.isEmpty(labelText)) {
                    continue;
                }
                if (specialLabelText.equals(labelText)) {
                    specialLabel = (TextView) view;
                    view.setTag(specialTag);
                } else {
                    view.setTag(commonTag);
                }
                ((TextView) view).setText(labelText);
            }
            if (childCount > dataSize) {
                // Surplus children are removed from the end backwards so that the indices still to
                // be visited stay valid.
                for (int i = childCount - 1; i >= dataSize; i--) {
                    final View view = this.getChildAt(i);
                    if (view != null) {
                        this.removeView(view);
                    }
                }
            } else if (childCount < dataSize) {
                for (int i = childCount; i < dataSize; i++) {
                    final String labelText = this.labels.get(i);
                    // No view is inflated for an empty label, so the child count can end up below
                    // labels.size().
                    if (TextUtils.isEmpty(labelText)) {
                        continue;
                    }
                    TextView view = (TextView) LayoutInflater.from(getContext()).inflate(ShopMenuResources.LayoutRes2.shop_manjian_label_group_item_layout, null);
                    if (specialLabelText.equals(labelText)) {
                        specialLabel = view;
                        view.setTag(specialTag);
                    } else {
                        view.setTag(commonTag);
                    }
                    view.setText(labelText);
                    this.addView(view);
                }
            }

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int rowCount = 1;
        int restWidth = maxWidth;
        final int childCount = this.getChildCount();
        if (childCount <= 0) {
            currentHeight = 0;
        } else {
            for (int i = 0; i < childCount; i++) {
                final View view = this.getChildAt(i);
                // A label wider than the whole row is clamped to the row width and takes a row of
                // its own. For example, with maxWidth 300, rightSpace 10 and three labels 100 px
                // wide, the remaining width goes 190, then 80, and the third label wraps, which
                // gives 2 rows.
                final int realChildWidth = view.getMeasuredWidth() < maxWidth ? view.getMeasuredWidth() : maxWidth;
                if (restWidth > 0 && restWidth >= realChildWidth) {
                    restWidth -= realChildWidth;
                } else {
                    rowCount += 1;
                    restWidth = maxWidth - realChildWidth;
                }
                // Spacing is subtracted after every label, including the last one in a row. This
                // can push restWidth negative, which forces a wrap on the next label.
                restWidth -= this.rightSpace;
            }
            final View aChild = this.getChildAt(0);
            // Every row is assumed to be as tall as the first child.
            final int childHeight = aChild.getMeasuredHeight();
            // Skipping this while animating keeps the animator's currentHeight from being reset by
            // the requestLayout it triggers. Continuing the example with a child height of 40,
            // rowSpace 12 and defaultNum 1 gives collapsed = 40 and expanded = 40*2 + 12 = 92.
            if (!animating) {
                final int shownRows = Math.min(this.defaultNum, rowCount);
                this.collapsedHeight = (childHeight * shownRows + this.rowSpace * (shownRows - 1));
                this.expandedHeight = (childHeight * rowCount + this.rowSpace * (rowCount - 1));
                this.currentHeight = expanded ? expandedHeight : collapsedHeight;
            } else if (childHeight == 0) {
                this.currentHeight = 0;
            }
        }
        // The width is always the full spec size, whatever the measure mode.
        this.setMeasuredDimension(maxWidth, this.currentHeight);
    }

    public void setExpandingStatusListener(ExpandingStatusListener listener) {
        this.expandingListener = listener;
    }

    public boolean isExpandable() {
        return rowCount > defaultNum;
    }

    public void reset() {
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        removeAllViews();
        animating = false;
        expanded = false;
        rowCount = 0;
        expandedHeight = 0;
        collapsedHeight = 0;
        currentHeight = 0;
        if (labels != null) {
            labels.clear();
        }
        specialLabel = null;
    }

    /**
     * Changes only the flag. It is applied at the next measure pass that is not animating, and
     * nothing here requests that pass.
     */
    public void setExpandingStatus(boolean isExpanded) {
        expanded = isExpanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void animateExpanding(boolean toExpand) {
        // The flag flips before the animation runs, so onLayout already uses the target state
        // during the frames. The listener also learns of the change before any frame is drawn.
        this.expanded = toExpand;
        if (this.expandingListener != null) {
            this.expandingListener.onExpandingStatusChanged(toExpand);
        }
        // The old animator must be cancelled before the field is reassigned, because its cancel
        // callback sets heightAnimator to null and would otherwise clear the new one.
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        if (toExpand) {
            // Starting from currentHeight lets a toggle in the middle of an animation reverse
            // smoothly from the height shown at that moment.
            heightAnimator = ValueAnimator.ofInt(currentHeight, expandedHeight);
        } else {
            heightAnimator = ValueAnimator.ofInt(currentHeight, collapsedHeight);
        }
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                currentHeight = height;
                // Writing a fixed height into the layout params expects them to exist, which means
                // the view must already be attached to a parent.
                getLayoutParams().height = height;
                requestLayout();
            }
        });
        heightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                heightAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
                heightAnimator = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        heightAnimator.setDuration(animationDuration);
        heightAnimator.start();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        int top = 0;
        int restWidth = (r - l);
        int row = 0;
        // This pass only counts rows, using the same wrap test as the placement below. Setting
        // every child's bounds to zero first means that children the collapsed branch never
        // reaches end up with no visible area.
        for (int i = 0; i < this.getChildCount(); i++) {
            final View view = this.getChildAt(i);
            final int realChildWidth = view.getMeasuredWidth() < restWidth ? view.getMeasuredWidth() : restWidth;
            if ((left + realChildWidth) > restWidth) {
                row += 1;
                left = 0;
            }
            left += realChildWidth;
            left += this.rightSpace;
            view.layout(0, 0, 0, 0);
        }
        rowCount = row + 1;
        left = 0;
        boolean existSpecialLabel = false;
        // When collapsed with more than defaultNum rows and a special label present, only the first row is
        // placed. Room for specialLabel plus rightSpace is reserved until specialLabel itself has
        // been placed.
        if (rowCount > defaultNum && specialLabel != null && !expanded) {
            // Collapsed: only the first row is laid out, leaving room for the special label
            final int specialLabelWidth = specialLabel.getMeasuredWidth();
            final int specialLabelHeight = specialLabel.getMeasuredHeight();
            int labelHeight = specialLabelHeight;
            for (int i = 0; i < this.getChildCount(); i++) {
                final View view = this.getChildAt(i);
                final int realChildWidth = view.getMeasuredWidth() < restWidth ? view.getMeasuredWidth() : restWidth;
                final int childHeight = view.getMeasuredHeight();
                // Until the special label has been placed, other labels may use only the width
                // left after reserving specialLabelWidth plus rightSpace. For example, with a
                // width of 300, rightSpace 10 and a special label 60 px wide, the limit is 230.
                if ((left + realChildWidth) > (existSpecialLabel ? restWidth : (restWidth - this.rightSpace - specialLabelWidth))) {
                    // The label that does not fit gives its height to the special label, which is
                    // then placed after the labels that fit.
                    labelHeight = childHeight;
                    break;
                }
                view.layout(left, 0, left + realChildWidth, childHeight);
                left += realChildWidth;
                left += this.rightSpace;
                // Once the special label has been placed in its own turn, the full row width
                // becomes available to the labels after it.
                if (specialTag.equals((String) view.getTag())) {
                    existSpecialLabel = true;
                }
            }
            if (!existSpecialLabel) {
                // The special label is appended at the current left edge, even if it comes later
                // in the child order.
                specialLabel.layout(left, 0, left + specialLabelWidth, labelHeight);
            }
        } else {
            int currentRow = 0;
            for (int i = 0; i < this.getChildCount(); i++) {
                final View view = this.getChildAt(i);
                final int realChildWidth = view.getMeasuredWidth() < restWidth ? view.getMeasuredWidth() : restWidth;
                final int childHeight = view.getMeasuredHeight();
                if ((left + realChildWidth) > restWidth) {
                    currentRow += 1;
                    left = 0;
                }
                // Each row's top is computed from the current child's own height, so rows line up
                // only when all labels share one height.
                top = (this.rowSpace + childHeight) * currentRow;
                left += realChildWidth;
                view.layout(left - realChildWidth, top, left, top + childHeight);
                left += this.rightSpace;
            }
        }
        // Called at the end of every layout pass, in both branches and whether or not anything
        // changed.
        if (this.expandingListener != null) {
            this.expandingListener.onLayoutFinished();
        }
    }

    public int getLabelCount() {
        // Counts the stored labels, including empty strings that got no view.
        return (labels != null && labels.size() > 0) ? labels.size() : 0;
    }

    /**
     * onExpandingStatusChanged fires from animateExpanding before the animation starts, and
     * onLayoutFinished fires after each onLayout.
     */
    public interface ExpandingStatusListener {
        void onExpandingStatusChanged(boolean toExpand);

        void onLayoutFinished();
    }
}
