/*
 * Lays out short promotion labels, plus an optional coupon card placed first, as rows that wrap
 * and can collapse to a set number of rows with an animated height change. setLabels rebuilds the
 * child views. onMeasure counts the wrapped rows to get the collapsed and expanded heights.
 * onLayout counts the rows again into labelRows, which toggleExpand and isCollapsible read. While
 * an animation runs, the animator drives currentHeight and the layout params height, and the
 * animating flag stops onMeasure from overwriting them.
 */
package me.ele.star.waimaihostutils.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.baidu.lbs.waimai.R;
import me.ele.star.waimaihostutils.model.CollectionCoupon;
import me.ele.star.waimaihostutils.model.WelfareActInfo;
import me.ele.star.waimaihostutils.utils.Utils;

public class LabelGroupLayout extends LinearLayout {

    public static final int ANIM_DURATION = 250;
    /**
     * A label whose text equals this becomes specialView and is kept visible in the collapsed
     * first row.
     */
    public static final String brandLabelText = "品牌联盟";
    public TextView specialView;

    public static final String SPECIAL_TAG = "special";
    public static final String COMMON_TAG = "common";
    /**
     * Vertical gap in pixels between rows; defaults to 12 when the attribute is absent.
     */
    public final int rowSpace;
    /**
     * Horizontal gap in pixels added after every child, including the last one in a row; defaults
     * to 10.
     */
    public final int rightSpace;
    /**
     * Rows shown while collapsed; defaults to 1.
     */
    public final int defaultNum;
    public List<KeyValue> labelItems;
    /**
     * Set only by onLayout, so before the first layout toggleExpand does nothing and isCollapsible
     * returns false, unless defaultNum is negative.
     */
    public int labelRows = 0;
    /**
     * True from animation start to end or cancel; while set, onMeasure keeps the height written by
     * the animator.
     */
    public boolean animating = false;
    /**
     * Height reported by onMeasure and the start value of the next animation.
     */
    public int currentHeight = 0;

    public int collapsedHeight;
    public int expandedHeight;
    public boolean expanded = false;

    public LabelGroupLayout(Context context) {
        this(context, null);
    }

    public LabelGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With null attrs the lookups below fall back to their defaults.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.LabelGroupLayout);

        rightSpace = arr.getDimensionPixelSize(R.styleable.LabelGroupLayout_rightSpace, 10);
        rowSpace = arr.getDimensionPixelSize(R.styleable.LabelGroupLayout_rowSpace, 12);
        defaultNum = arr.getInt(R.styleable.LabelGroupLayout_defaultNum, 1);
        arr.recycle();
    }

    /**
     * Animates only when there are more rows than the collapsed count, and flips the current
     * state.
     */
    public void toggleExpand() {
        if (labelRows > defaultNum) {
            animateExpand(!expanded);
        }
    }

    /**
     * Clears old items and views, then adds the coupon view first, if any, followed by one
     * TextView per short message. Each message is paired with its item's type, which chooses the
     * layout.
     */
    public void setLabels(List<WelfareActInfo> data, CollectionCoupon collectionData, String flag){
        if(labelItems == null){
            labelItems = new ArrayList<>();
        }
        labelItems.clear();
        if (getChildCount() != 0) {
            removeAllViews();
        }
        // Cleared so a special view from an earlier call is not laid out after its view has been
        // removed.
        specialView = null;
        if (collectionData != null) {
            addCouponView(collectionData);
        }
        if (Utils.isNotEmpty(data)) {
            for (WelfareActInfo item : data) {
                List<String> msgShort = item.getmMsgShort();
                String value = item.getType();
                // Items with a null or empty message list add no labels.
                if (msgShort != null && msgShort.size() > 0) {
                    for (String msg : msgShort) {
                        labelItems.add(new KeyValue(msg, value));
                    }
                }
            }

            for (int i = 0; i < labelItems.size(); i++) {
                KeyValue item = labelItems.get(i);
                // Empty messages are kept in labelItems but get no view.
                if (!TextUtils.isEmpty(item.key)) {
                    TextView tv ;
                    // Flag "b" uses the plain layout for every label. Otherwise the type chooses
                    // it, and "invoice" and "quick_refund" also get the plain one.
                    if("b".equals(flag)) {
                        tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.label_group_item_layout, null);
                    } else if ("vip_card".equals(item.value)) {
                        tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.label_group_item_layout_a_vip_card, null);
                    } else if ("invoice".equals(item.value) || "quick_refund".equals(item.value)) {
                        tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.label_group_item_layout, null);
                    } else {
                        tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.label_group_item_layout_a, null);
                    }
                    // If several labels match, each is tagged special, but specialView holds the
                    // last one.
                    if (brandLabelText.equals(item.key)) {
                        specialView = tv;
                        specialView.setTag(SPECIAL_TAG);
                    } else {
                        tv.setTag(COMMON_TAG);
                    }
                    tv.setText(item.key);
                    addView(tv);
                }
            }
        }
    }

    private void addCouponView(CollectionCoupon coupon) {
        // Status "1" shows the completed card. Any other status shows the collecting card only
        // when exactly one card is left, e.g. limit 5 and count 4. Otherwise nothing is added.
        if ("1".equals(coupon.getCoupon_status())) {

            View couponComplete = LayoutInflater.from(getContext()).inflate(R.layout.collection_card_coupon_complete, null);

            TextView tv_coupon_amount = (TextView) couponComplete.findViewById(R.id.tv_coupon_amount);
            TextView tv_coupon_name = (TextView) couponComplete.findViewById(R.id.tv_coupon_name);

            tv_coupon_amount.setText(coupon.getCoupon_amount());
            tv_coupon_name.setText(coupon.getCoupon_name());
            addView(couponComplete);
        } else {
            if (coupon.getCard_limit() - coupon.getCard_num() == 1) {

                View couponGet = LayoutInflater.from(getContext()).inflate(R.layout.collection_card_coupon, null);

                TextView tv_coupon_amount_get = (TextView) couponGet.findViewById(R.id.tv_coupon_amount);
                RatingBar rb_shopmenu_shopcard_num = (RatingBar) couponGet.findViewById(R.id.shopmenu_shopcard_ratingbar);// 收藏数

                int couponGetHeight = 0;
                try {
                    // Any failure leaves the height at 0, so the rating bar keeps its inflated
                    // size.
                    couponGetHeight = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.shopmenu_card_get2).getHeight();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (couponGetHeight != 0) {
                    // The cast requires the rating bar's parent in the coupon layout to be a
                    // LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rb_shopmenu_shopcard_num.getLayoutParams();
                    layoutParams.width = LayoutParams.WRAP_CONTENT;
                    layoutParams.height = couponGetHeight;
                    rb_shopmenu_shopcard_num.setLayoutParams(layoutParams);
                }
                tv_coupon_amount_get.setText(coupon.getCoupon_amount());
                // One star per card in the limit, filled whole stars up to the count held.
                rb_shopmenu_shopcard_num.setNumStars(coupon.getCard_limit());
                rb_shopmenu_shopcard_num.setStepSize(1);
                rb_shopmenu_shopcard_num.setRating(coupon.getCard_num());
                addView(couponGet);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first because the row count below reads their measured widths.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int row = 1;
        int childCount = getChildCount();

        if (childCount <= 0) {
            currentHeight = 0;
        } else {

            int curLeftSpace = widthSize;

            for (int index = 0; index < childCount; index++) {

                View childView = getChildAt(index);

                // Children wider than the view are counted as the full width, so each takes at
                // most one row.
                int childMeasureWidth = childView.getMeasuredWidth() < widthSize ? childView.getMeasuredWidth() : widthSize;

                // Example: width 300, children 100 each, gap 10. Space left goes 300 to 190, then
                // to 80; the third child does not fit and starts row 2.
                if (curLeftSpace <= 0 || curLeftSpace < childMeasureWidth) {
                    curLeftSpace = widthSize
                            - childMeasureWidth;
                    row++;
                } else {
                    curLeftSpace = curLeftSpace - childMeasureWidth;
                }

                curLeftSpace -= rightSpace;
            }
            // Every row is assumed to be as tall as the first child. With height 40, gap 12, three
            // rows and defaultNum 1, collapsed is 40 and expanded is 3*40+12*2 = 144.
            int childHeight = getChildAt(0).getMeasuredHeight();
            if (!animating) {
                int shownRows = Math.min(defaultNum, row);
                collapsedHeight = shownRows * childHeight + rowSpace * (shownRows - 1);
                expandedHeight = row * childHeight + rowSpace * (row - 1);
                currentHeight = expanded ? expandedHeight : collapsedHeight;
            } else if (childHeight == 0) {
                currentHeight = 0;
            }
        }

        // The height mode and size are not consulted; the height is always currentHeight.
        setMeasuredDimension(widthSize, currentHeight);
    }

    public ExpandingStatusListener expandingStatusListener;

    public void setExpandingStatusListener(ExpandingStatusListener listener) {
        this.expandingStatusListener = listener;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child's width is capped at this width, as in onMeasure.
        int maxWidth = r - l;
        int x = 0;
        int row = 0;
        // First pass only counts rows. Wrapping happens when the running width passes maxWidth;
        // the gap is added after each child.
        for (int index = 0; index < getChildCount(); index++) {
            View childView = getChildAt(index);
            int childWidth = childView.getMeasuredWidth() < maxWidth ? childView.getMeasuredWidth() : maxWidth;
            int lineWidth = x + childWidth;
            if (lineWidth > maxWidth) {
                row++;
                lineWidth = childWidth;
            }
            x = lineWidth + rightSpace;
            // Every child is first given empty bounds, so children the collapsed branch does not
            // place stay invisible.
            childView.layout(0, 0, 0, 0);
        }
        labelRows = row + 1; // 总行数
        x = 0;
        row = 0;

        // 如果将要绘制的里面出现品牌联盟，就将其放置在特殊区域
        if (this.labelRows > defaultNum && specialView != null && !expanded) {
            // Collapsed with a brand label present: only the first row is filled, with room kept
            // at its end for specialView unless that label fits in the row anyway.
            int specialWidth = specialView.getMeasuredWidth();
            int specialHeight = specialView.getMeasuredHeight();
            int curX = 0; // 起始左边坐标
            boolean specialViewAttached = false; // 品牌联盟是否已经在特殊区域中放置?
            int childHeight = specialHeight;
            int temp_x = 0;

            for (int i = 0; i < this.getChildCount(); i++) {
                View subTag = getChildAt(i);
                int subWidth = subTag.getMeasuredWidth() < maxWidth ? subTag.getMeasuredWidth() : maxWidth;

                int subHeight = subTag.getMeasuredHeight();
                temp_x = curX + subWidth;

                // Until the special label is placed, each child must leave room for a gap plus
                // specialView. The first child that does not fit ends the row, and later ones stay
                // hidden.
                if (temp_x > (specialViewAttached ? maxWidth : (maxWidth - rightSpace - specialWidth))) {
                    // The child that did not fit supplies the height given to specialView below;
                    // if none broke off, specialView keeps its own height.
                    childHeight = subHeight;
                    break;
                }

                // Children are laid out left to right at the top, each followed by a gap.
                subTag.layout(temp_x - subWidth, 0, temp_x, subHeight);
                curX = temp_x + rightSpace;

                if (SPECIAL_TAG.equals(subTag.getTag())) {
                    specialViewAttached = true;
                }
            }

            // Otherwise specialView goes right after the last placed child, in the space kept for
            // it.
            if (!specialViewAttached) {
                specialView.layout(curX, 0, curX + specialWidth, childHeight);
            }

        } else {
            for (int index = 0; index < getChildCount(); index++) {
                View childView = getChildAt(index);
                int childWidth = childView.getMeasuredWidth() < maxWidth ? childView.getMeasuredWidth() : maxWidth;
                int childHeight = childView.getMeasuredHeight();
                int l_ = x;
                int r_ = l_ + childWidth;
                // Each child's top is based on its own height, unlike onMeasure, which uses the
                // first child's height for all rows.
                int t_ = (childHeight + rowSpace) * row;
                int b_ = childHeight + t_;

                // A child that passes the right edge moves to the start of the next row.
                if (r_ > maxWidth) {
                    x = 0;
                    row++;

                    t_ = (childHeight + rowSpace) * row;
                    b_ = childHeight + t_;
                    l_ = x;
                    r_ = l_ + childWidth;
                }


                childView.layout(r_ - childWidth, b_ - childHeight, r_, b_);

                x = r_ + rightSpace;

            }
        }

        // Called after every layout pass, whether collapsed or expanded.
        if (expandingStatusListener != null) {
            expandingStatusListener.onLayoutFinished();
        }
    }

    public boolean isCollapsible() {
        return labelRows > defaultNum;
    }

    /**
     * Returns the view to its empty, collapsed state. Cancelling first runs the cancel callback,
     * which clears animating and nulls the animator.
     */
    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
        removeAllViews();
        animating = false;
        expanded = false;
        labelRows = 0;
        expandedHeight = 0;
        collapsedHeight = 0;
        currentHeight = 0;
        if (labelItems != null) {
            labelItems.clear();
        }
        specialView = null;
    }

    /**
     * Only sets the flag; it takes effect at the next measure and layout and does not notify the
     * listener.
     */
    public void setExpandingStatus(boolean status) {
        this.expanded = status;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public ValueAnimator animator;

    /**
     * The state and listener change before the animation starts, so the listener sees the target
     * state.
     */
    private void animateExpand(boolean expand) {
        this.expanded = expand;
        if (expandingStatusListener != null) {
            expandingStatusListener.onExpandingStatusChanged(expanded);
        }
        // Cancelled before reassigning, because the old animator's cancel callback nulls this
        // field and would otherwise clear the new one.
        if (animator != null) {
            animator.cancel();
        }
        if (expand) {
            // Starts from currentHeight, so reversing in mid-animation continues from the current
            // height without a jump.
            animator = ValueAnimator.ofInt(currentHeight, expandedHeight);
        } else {
            animator = ValueAnimator.ofInt(currentHeight, collapsedHeight);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (Integer) animation.getAnimatedValue();
                currentHeight = curValue;
                // Writing the params height and requesting layout makes onMeasure report this
                // value on each frame. This requires layout params to be set.
                getLayoutParams().height = curValue;
                requestLayout();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Set from start, since start runs this callback before the first frame.
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the end the next measure derives the heights again, and the expanded flag
                // picks the final height.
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
        animator.setDuration(ANIM_DURATION);
        animator.start();
    }

    /**
     * Callbacks for each finished layout and for each expand or collapse started by toggleExpand.
     */
    public interface ExpandingStatusListener {
        void onLayoutFinished();

        void onExpandingStatusChanged(boolean isExpanding);
    }
}
