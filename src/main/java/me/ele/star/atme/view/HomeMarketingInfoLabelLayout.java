/*
 * Shows marketing labels as text views followed by an arrow image, in a block that can expand or
 * collapse with an animated height. setLabels inflates one TextView per non-empty short message
 * and appends the arrow as the last child, and onMeasure and onLayout rely on that order.
 * onMeasure estimates how many rows the labels need and derives collapsed and expanded heights
 * from the first label's height. onLayout places every child by hand and decides whether there is
 * overflow. toggle animates only when overflow is set, and while it runs heightFixed keeps
 * onMeasure from overwriting the animated height.
 */
package me.ele.star.atme.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.atme.R;
import me.ele.star.waimaihostutils.model.WelfareActInfo;
import me.ele.star.waimaihostutils.utils.Utils;

public class HomeMarketingInfoLabelLayout extends LinearLayout {

    /**
     * Length of each expand or collapse animation, in milliseconds as passed to
     * ValueAnimator.setDuration.
     */
    public static final int ANIMATION_DURATION = 250;

    /**
     * Gap in pixels between labels on a row and before the arrow; read from rightSpace, 12 px when
     * absent.
     */
    public final int horizontalSpacing;

    /**
     * Gap in pixels between rows, read from rowSpace, 12 px when absent.
     */
    public final int verticalSpacing;

    /**
     * Rows shown when collapsed, read from defaultNum, 1 when absent; collapsedHeight is derived
     * from it.
     */
    public final int defaultRows;

    public ValueAnimator heightAnimator;

    public int rowCount = 0;

    /**
     * True only while a height animation runs; onMeasure then keeps currentHeight instead of
     * recomputing it, so the animated value is not overwritten.
     */
    public boolean heightFixed = false;

    /**
     * Height reported by onMeasure: the computed collapsed or expanded height, or during animation
     * the latest animated frame.
     */
    public int currentHeight = 0;

    public boolean expanded = false;

    /**
     * Set in onLayout: false with zero or one label, true with two labels that don't fit on one
     * row, and true for three or more labels whatever their widths. toggle does nothing while it
     * is false, including before the first layout.
     */
    public boolean overflow = false;
    /**
     * Both heights are recomputed on every measure pass outside an animation and serve as the
     * animation end points.
     */
    public int expandedHeight;
    public int collapsedHeight;
    public List<WelfareActInfo> labels;
    public ImageView arrowView;
    public ExpandingStatusListener statusListener;

    public HomeMarketingInfoLabelLayout(Context context) {
        this(context, null);
    }

    public HomeMarketingInfoLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMarketingInfoLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShopLabelGroupLayout);

        this.horizontalSpacing = typedArray.getDimensionPixelSize(R.styleable.ShopLabelGroupLayout_rightSpace, 12);
        this.verticalSpacing = typedArray.getDimensionPixelSize(R.styleable.ShopLabelGroupLayout_rowSpace, 12);
        this.defaultRows = typedArray.getInt(R.styleable.ShopLabelGroupLayout_defaultNum, 1);

        typedArray.recycle();
    }

    /**
     * Flips the expanded state with animation, but only once a layout pass has found overflow.
     */
    public void toggle() {
        if (overflow) {
            animateExpanding(!expanded);
        }
    }

    /**
     * Rebuilds all children without resetting expanded, so the arrow image follows the current
     * state. A null or empty list leaves no children; entries with a missing short-message list or
     * only empty strings add no label, and an entry with several strings adds one label per
     * string.
     */
    public void setLabels(List<WelfareActInfo> labels) {

        if (this.labels == null) {
            this.labels = new ArrayList<>();
        }
        this.labels.clear();
        removeAllViews();

        if (Utils.isListNotEmpty(labels)) {
            this.labels.addAll(labels);
            arrowView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.atme_home_marketing_arrow_layout, null);

            if (expanded) {
                arrowView.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_up));
            } else {
                arrowView.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_down));
            }
            for (WelfareActInfo actInfo : labels) {
                List<String> mStrings = actInfo.getmMsgShort();
                if (mStrings == null || mStrings.size() <= 0) {
                    continue;
                }
                for (int i = 0; i < mStrings.size(); i++) {
                    String str = mStrings.get(i);
                    if (TextUtils.isEmpty(str)) {
                        continue;
                    }
                    TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.atme_home_shoplist_market_campaign_textview_layout, null);
                    view.setText(str);
                    this.addView(view);
                }
            }
            // Index -1 appends, so the arrow ends up as the last child and every earlier child is
            // a label. If every string was empty the arrow is the only child and the view measures
            // to zero height.
            addView(arrowView, -1);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Children are measured first so their measured sizes can be read below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int labelRows = 1;
        // When arrowView is null, as before the first setLabels or after reset, a new one is
        // inflated but not added as a child.
        if (arrowView == null) {
            arrowView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.atme_home_marketing_arrow_layout, null);
        }
        // the last child is the arrow
        int childCount = getChildCount() - 1;

        if (childCount <= 0) {
            currentHeight = 0;
        } else {
            // Two labels take two rows only when both widths plus one spacing exceed the view
            // width; the arrow is not counted.
            if (1 != childCount) {
                if (2 == childCount) {
                    int firstChildWidth = getChildAt(0).getMeasuredWidth();
                    int secondChildWidth = getChildAt(1).getMeasuredWidth();
                    if ((firstChildWidth + secondChildWidth + horizontalSpacing) > widthSize) {
                        labelRows = 2;
                    } else {
                        labelRows = 1;
                    }
                } else {
                    // With three or more labels the top row holds the first label, the arrow and
                    // possibly the second label, and later labels fill further rows. Example:
                    // width 300, spacing 12, arrow 20, labels 100, 80, 150: after the first label
                    // 156 remain, the second fits so row two restarts at 300, the third leaves
                    // 138, giving two rows.
                    int remainWidthForLabels = widthSize;
                    for (int i = 0; i < childCount; i++) {
                        View child = getChildAt(i);
                        // A label wider than the view counts as the full width, matching how
                        // onLayout clips it.
                        int childWidth = child.getMeasuredWidth() < widthSize ? child.getMeasuredWidth() : widthSize;
                        if (1 == labelRows) {
                            if (i == 0) {
                                if ((childWidth + horizontalSpacing + arrowView.getMeasuredWidth()) > widthSize) {
                                    labelRows = 2;
                                    remainWidthForLabels = widthSize;
                                } else {
                                    remainWidthForLabels = (widthSize - childWidth - horizontalSpacing * 2 - arrowView.getMeasuredWidth());
                                }
                            } else if (1 == i) {
                                // Both branches open a second row: if the second label fits beside
                                // the first, that row starts empty; otherwise the second label
                                // starts it.
                                if ((remainWidthForLabels - childWidth) > 0) {
                                    labelRows = 2;
                                    remainWidthForLabels = widthSize;
                                } else {
                                    labelRows = 2;
                                    remainWidthForLabels = widthSize - childWidth - horizontalSpacing;
                                }
                            }

                        } else {
                            // Labels on later rows wrap when the remaining width can't hold them,
                            // and one spacing is subtracted after each label.
                            if (remainWidthForLabels > 0 && remainWidthForLabels >= childWidth) {
                                remainWidthForLabels -= childWidth;
                            } else {
                                labelRows++;
                                remainWidthForLabels = widthSize - childWidth;
                            }
                            remainWidthForLabels -= horizontalSpacing;
                        }
                    }
                }
            }

            // Row height comes from the first label alone. Example with height 40, verticalSpacing
            // 12, defaultRows 1 and two rows: collapsed 40, expanded 92.
            int labelHeight = getChildAt(0).getMeasuredHeight();
            if (!heightFixed) {
                collapsedHeight = defaultRows * labelHeight + verticalSpacing * (defaultRows - 1);
                expandedHeight = labelHeight * labelRows + verticalSpacing * (labelRows - 1);
                currentHeight = (expanded ? expandedHeight : collapsedHeight);
            }
        }
        // With no labels the reported height is zero.
        setMeasuredDimension(widthSize, currentHeight);
    }

    public void setExpandingStatusListener(ExpandingStatusListener listener) {
        statusListener = listener;
    }

    public boolean isOverflow() {
        return overflow;
    }

    /**
     * Cancelling first fires the animator's cancel callback, which clears heightFixed and
     * heightAnimator. Dropping arrowView makes the next setLabels inflate a new one; the status
     * listener is kept.
     */
    public void reset() {
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        removeAllViews();
        heightFixed = false;
        expanded = false;
        overflow = false;
        rowCount = 0;
        expandedHeight = 0;
        collapsedHeight = 0;
        currentHeight = 0;
        if (labels != null) {
            labels.clear();
        }
        arrowView = null;
    }

    /**
     * Sets the state and arrow image with no animation and no listener call; the height follows at
     * the next measure pass, which this method does not request.
     */
    public void setExpandingStatus(boolean e) {
        expanded = e;
        if (arrowView != null) {
            if (expanded) {
                arrowView.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_up));
            } else {
                arrowView.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_down));
            }
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * The listener hears the new state before the animation starts. The old animator is cancelled
     * before the field is reassigned, because its cancel and end callbacks set heightAnimator to
     * null and would otherwise clear the new one. Starting from currentHeight lets a reversal
     * continue smoothly: collapsing at 66 between 40 and 92 animates 66 down to 40.
     */
    private void animateExpanding(boolean expanding) {
        this.expanded = expanding;
        if (arrowView != null) {
            if (expanded) {
                arrowView.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_up));
            } else {
                arrowView.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_down));
            }
        }
        if (statusListener != null) {
            statusListener.onExpandingStatusChanged(expanding);
        }

        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        if (expanding) {
            heightAnimator = ValueAnimator.ofInt(currentHeight, expandedHeight);
        } else {
            heightAnimator = ValueAnimator.ofInt(currentHeight, collapsedHeight);
        }

        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                currentHeight = value;

                // Setting the layout height and requesting layout triggers a measure pass in which
                // heightFixed makes onMeasure report this value; the view must already have layout
                // params.
                getLayoutParams().height = value;
                requestLayout();
            }
        });

        heightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // heightFixed is true from start until end or cancel, after which onMeasure
                // computes heights again.
                heightFixed = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                heightFixed = false;
                heightAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                heightFixed = false;
                heightAnimator = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        heightAnimator.setDuration(ANIMATION_DURATION);
        heightAnimator.start();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        final int totalWidth = right - left;
        // the last child is the arrow
        int childCount = getChildCount() - 1;

        boolean longLabel = false;
        // With no labels nothing is placed, not even the arrow.
        if (childCount <= 0) {
            overflow = false;
        } else if (1 == childCount) {
            // A single label never overflows; it is clipped to the view width and the arrow is not
            // placed.
            overflow = false;
            View view = getChildAt(0);
            int viewWidth = view.getMeasuredWidth();
            //    距左边的距离 都是0
            int firstLeft = 0;
            int firstRight = 0;
            if (viewWidth > totalWidth) {
                longLabel = true;
            } else {
                longLabel = false;
            }
            firstRight = viewWidth < totalWidth ? viewWidth : totalWidth;
            view.layout(firstLeft, 0, firstRight, collapsedHeight);
        } else if (2 == childCount) {

            View firstChild = getChildAt(0);
            View secondChild = getChildAt(1);
            int firstChildWidth = firstChild.getMeasuredWidth();
            int secondChildWidth = secondChild.getMeasuredWidth();
            int firstHeight = firstChild.getMeasuredHeight();
            int firstLeft = 0;
            int firstRight = firstLeft + firstChildWidth;
            int firstTop = 0;
            int firstBottom = firstTop + firstHeight;
            int secondLeft = firstRight + horizontalSpacing;
            int secondRight = secondLeft + secondChildWidth;
            int secondTop = 0;
            int iconLeft = 0;
            int iconTop = 0;
            int iconRight = 0;
            int iconBottom = 0;

            // When the two labels can't share a row, the arrow follows the first label or is
            // pinned to the right edge, and the first label ends one spacing before it. Example:
            // width 300, spacing 12, arrow 20, labels 280 and 50: 280+20+12 exceeds 300, so the
            // arrow sits at 280..300 and the first label is cut to 268.
            if ((firstChildWidth + secondChildWidth + horizontalSpacing) > totalWidth) {
                overflow = true;
                int arrowViewWidth = arrowView.getMeasuredWidth();
                iconLeft = 0;
                iconTop = 0;
                if ((firstRight + arrowViewWidth + horizontalSpacing) > totalWidth) {
                    iconLeft = totalWidth - arrowViewWidth;
                    iconRight = iconLeft + arrowViewWidth;
                } else {
                    iconLeft = firstRight + horizontalSpacing;
                    iconRight = iconLeft + arrowViewWidth;
                }
                iconBottom = iconTop + collapsedHeight;

                arrowView.layout(iconLeft, iconTop, iconRight, iconBottom);

                if (firstRight > (iconLeft - horizontalSpacing)) {
                    longLabel = true;
                } else {
                    longLabel = false;
                }
                firstRight = iconLeft - horizontalSpacing;
                firstBottom = firstTop + firstHeight;
                if (longLabel) {
                    firstChild.layout(0, 0, firstRight, firstBottom);
                } else {
                    firstChild.layout(0, 0, firstRight, firstBottom);
                }
                // The second label gets its own row only while expanded, with collapsedHeight as
                // its height.
                if (expanded) {
                    secondChild.layout(0, collapsedHeight + verticalSpacing, secondChildWidth, collapsedHeight + verticalSpacing + collapsedHeight);
                    arrowView.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_up));

                } else {
                    arrowView.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_down));
                }
            } else {
                // Both labels fit on one row and the arrow is not placed, matching overflow being
                // false.
                firstChild.layout(firstLeft, firstTop, firstRight, firstBottom);
                overflow = false;
                longLabel = false;
                secondChild.layout(secondLeft, secondTop, secondRight, collapsedHeight);
            }

        } else {
            // Three or more labels always count as overflow, even when they would all fit.
            overflow = true;

            View firstChild = getChildAt(0);
            View secondChild = getChildAt(1);
            int firstChildWidth = firstChild.getMeasuredWidth();
            int secondChildWidth = secondChild.getMeasuredWidth();

            int firstHeight = firstChild.getMeasuredHeight();
            int firstLeft = 0;
            int firstRight = firstLeft + firstChildWidth;
            int firstTop = 0;
            int firstBottom = firstTop + firstHeight;


            int arrowViewWidth = arrowView.getMeasuredWidth();
            int iconLeft = 0;
            int iconTop = 0;
            int iconRight = 0;
            int iconBottom = 0;
            int startCount = 0;

            // If the first two labels, the arrow and two spacings don't fit in one row, only the
            // first label shares the top row with the arrow and the loop starts at the second
            // label; otherwise the first two labels and the arrow fill the top row and the loop
            // starts at the third.
            if ((firstChildWidth + secondChildWidth + horizontalSpacing * 2 + arrowViewWidth) > totalWidth) {

                startCount = 1;

                if ((firstRight + arrowViewWidth + horizontalSpacing) > totalWidth) {
                    iconLeft = totalWidth - arrowViewWidth;
                    iconRight = iconLeft + arrowViewWidth;
                } else {
                    iconLeft = firstRight + horizontalSpacing;
                    iconRight = iconLeft + arrowViewWidth;
                }
                iconBottom = iconTop + collapsedHeight;
                arrowView.layout(iconLeft, iconTop, iconRight, iconBottom);
                if (firstRight > (iconLeft - horizontalSpacing)) {//can't show all text,only show as some;
                    longLabel = true;
                } else {
                    longLabel = false;
                }

                firstRight = iconLeft - horizontalSpacing;
                firstBottom = firstTop + collapsedHeight;
                if (longLabel) {
                    firstChild.layout(0, 0, firstRight, firstBottom);
                } else {
                    firstChild.layout(0, 0, firstRight, firstBottom);
                }
            } else {
                firstChild.layout(0, 0, firstChildWidth, collapsedHeight);
                secondChild.layout(firstChildWidth + horizontalSpacing, 0, firstChildWidth + horizontalSpacing + secondChildWidth, collapsedHeight);
                arrowView.layout(firstChildWidth + horizontalSpacing * 2 + secondChildWidth, 0, firstChildWidth + horizontalSpacing * 2 + secondChildWidth + arrowViewWidth, collapsedHeight);
                startCount = 2;
            }

            {
                // Wrapped labels start at row index 1, at the left edge, and are placed whether or
                // not the view is expanded; the view's height decides how many rows show.
                int leftPosition = 0;
                int labelRows = 1;

                for (int i = startCount; i < childCount; i++) {

                    View chileView = getChildAt(i);
                    if (chileView instanceof TextView) {
                        int childWidth = chileView.getMeasuredWidth() < totalWidth ? chileView.getMeasuredWidth() : totalWidth;
                        int childHeight = chileView.getMeasuredHeight();
                        // Extra rows are firstHeight tall with verticalSpacing between them.
                        // With 40 and 12, row 1 spans 52..92 and row 2 spans 104..144.
                        int childBottom = firstHeight + (verticalSpacing + firstHeight) * labelRows;
                        int childRight = leftPosition + childWidth;
                        // A label that would pass the right edge moves to the next row at x 0;
                        // leftPosition already includes the trailing spacing when checked.
                        if (childRight > totalWidth) {
                            labelRows++;
                            childBottom = firstHeight + (verticalSpacing + firstHeight) * labelRows;
                            childRight = childWidth;
                        }
                        chileView.layout(childRight - childWidth, childBottom - firstHeight, childRight, childBottom);
                        leftPosition = childRight + horizontalSpacing;
                    }
                }
            }
            if (expanded) {
                arrowView.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_up));
            } else {
                arrowView.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_down));
            }
        }

        // longLabel is true only when the first label was cut: wider than the view as the only
        // label, or narrowed to make room for the arrow.
        if (longLabel) {
            // re-set the text of the clipped first label
            View view = getChildAt(0);
            if (view != null && view instanceof TextView) {
                CharSequence chars = ((TextView) view).getText();
                if (!TextUtils.isEmpty(chars)) {
                    ((TextView) view).setText(chars);
                }
            }
        }
    }

    /**
     * Receives the new state from animateExpanding before the height animation starts;
     * setExpandingStatus does not call it.
     */
    public interface ExpandingStatusListener {

        void onExpandingStatusChanged(boolean expanding);

    }

}
