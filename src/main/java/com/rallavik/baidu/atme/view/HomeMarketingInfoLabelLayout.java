/*
 * Lays out campaign labels as a flow of rows with an arrow that collapses them to defaultNum rows
 * or animates them open. setLabels inflates one TextView per non-empty short message and appends
 * the arrow as the last child. onMeasure counts rows from the children's measured widths to get
 * collapsedHeight and expandedHeight. onLayout places the labels and the arrow and decides
 * overflowing, which toggle needs before it will animate. The reported height is currentHeight:
 * onMeasure sets it from the expanded flag, except during an animation, when the animator's update
 * listener drives it through the layout params.
 */
package com.rallavik.baidu.atme.view;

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

import com.baidu.lbs.waimai.waimaihostutils.model.WelfareActInfo;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.baidu.atme.AtmeResources.Drawable2;
import com.rallavik.baidu.atme.AtmeResources.Layout;
import com.rallavik.baidu.atme.AtmeResources.Styleable;

import java.util.ArrayList;
import java.util.List;

public class HomeMarketingInfoLabelLayout extends LinearLayout {
    /**
     * 展开/折叠动画时间
     */
    private static final int ANIMATION_DURATION = 250;
    /**
     * Horizontal gap in pixels between labels and before the arrow, read from the rightSpace
     * attribute.
     */
    private final int rightSpace;

    private List<WelfareActInfo> labels;

    private int currentRows = 0;
    /**
     * Number of rows shown while collapsed. onMeasure builds collapsedHeight from it.
     */
    private final int defaultNum;
    private final int rowSpace;
    /**
     * While true, onMeasure leaves collapsedHeight, expandedHeight and currentHeight alone, so the
     * animator's values are not overwritten.
     */
    private boolean animating = false;
    private int collapsedHeight;
    private int expandedHeight;
    /**
     * The height reported by onMeasure and the start value of each new animation.
     */
    private int currentHeight = 0;
    private boolean expanded = false;
    /**
     * Written only by onLayout and reset. toggle reads it.
     */
    private boolean overflowing = false;
    /**
     * Non-null only between animateExpanding and the end or cancel of that animation, because both
     * listeners set it to null.
     */
    ValueAnimator animator;
    private ImageView arrowView;
    private ExpandingStatusListener expandingStatusListener;


    public HomeMarketingInfoLabelLayout(Context context) {
        this(context, null);
    }

    public HomeMarketingInfoLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMarketingInfoLabelLayout(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ShopLabelGroupLayout);
        // Both dimensions default to 12 pixels and defaultNum to one row when the attributes are
        // absent. The TypedArray is recycled once all three values are read.
        rightSpace = a.getDimensionPixelSize(Styleable.ShopLabelGroupLayout_rightSpace, 12);
        rowSpace = a.getDimensionPixelSize(Styleable.ShopLabelGroupLayout_rowSpace, 12);
        defaultNum = a.getInt(Styleable.ShopLabelGroupLayout_defaultNum, 1);
        a.recycle();
    }

    /**
     * <p>切换 展开 折叠状态<p/>
     */
    public void toggle() {
        // overflowing stays false until a layout pass finds more labels than the first row holds,
        // so a call before the first layout does nothing.
        if (overflowing) animateExpanding(!expanded);
    }

    public void setLabels(List<WelfareActInfo> labelList) {
        if (labels == null) {
            labels = new ArrayList();
        }
        labels.clear();

        // Removes the old labels and the old arrow together. A new arrow is inflated below on each
        // call, with its image matching the current expanded flag.
        this.removeAllViews();
        if (Utils.hasContent(labelList)) {
            labels.addAll(labelList);
            arrowView = (ImageView) LayoutInflater.from(getContext()).inflate(Layout.atme_home_marketing_arrow_layout, null);
            if (expanded) {
                arrowView.setImageDrawable(getContext().getResources().getDrawable(
                        Drawable2.shoplist_unfold_arrow_up));
            } else {
                arrowView.setImageDrawable(getContext().getResources().getDrawable(
                        Drawable2.shoplist_unfold_arrow_down));
            }

            for (WelfareActInfo msg : labelList) {
                List<String> lShops = msg.getmMsgShort();
                // Null or empty message lists are skipped, and empty strings add no child, so the
                // child count can be lower than the number of messages.
                if (lShops != null && lShops.size() > 0) {
                    for (int i = 0; i < lShops.size(); i++) {
                        String lString = lShops.get(i);
                        if (!TextUtils.isEmpty(lString)) {
                            TextView textView = (TextView) LayoutInflater.from(getContext())
                                    .inflate(Layout.atme_home_shoplist_market_campaign_textview_layout, null);
                            textView.setText(lString);
                            this.addView(textView);
                        }
                    }
                }
            }

            // Index -1 appends the arrow, and onMeasure and onLayout depend on it being the last
            // child, since both use getChildCount() - 1.
            addView(arrowView, -1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first, so every getMeasuredWidth call below reads fresh values.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(heightMeasureSpec);

        int parentWidthSize = MeasureSpec.getSize(widthMeasureSpec);

        // This fallback arrow is never added as a child here, so it is not measured and its
        // measured width reads 0 in the checks below.
        if (arrowView == null) {
            arrowView = (ImageView) LayoutInflater.from(getContext()).inflate(Layout.atme_home_marketing_arrow_layout, null);
        }

        // With no children this is -1, and with only the arrow it is 0; both lead to a height of
        // 0.
        int childCount = getChildCount() - 1;//减去箭头ImageView

        int rows = 1;
        View mCurrentChild;

        if (childCount <= 0) {
            currentHeight = 0;
        } else {
            if (1 == childCount) {//只有一个标签时为一行
                rows = 1;
            } else if (2 == childCount) {
                rows = 1;
                View firstChild = getChildAt(0);
                View secondChild = getChildAt(1);
                if (firstChild.getMeasuredWidth() + secondChild.getMeasuredWidth() + rightSpace <= parentWidthSize) {
                    rows = 1;
                } else {
                    rows = 2;
                }

            } else {
                // Example: parent 300, rightSpace 12, arrow 20, labels 100, 150, 120. At i=0, 132
                // ≤ 300, so remaining = 300 - 100 - 20 - 24 = 156. At i=1 the count goes to 2. At
                // i=2, 120 fits, giving 2 rows.
                int remainingWidth = parentWidthSize;
                for (int i = 0; i < childCount; i++) {
                    mCurrentChild = getChildAt(i);

                    // A label at least as wide as the parent is counted as exactly the parent
                    // width.
                    if (mCurrentChild.getMeasuredWidth() < parentWidthSize) {
                        // textview 测量出来的宽度会比实际宽度长,不更改的话,折行的时候左右间隔会拉大
                        // 这里以textView measure出来的宽度为准进行折行的判断,所以本身width>=parentWidth的情况下,就必须使用parentWidth
                        widthSize = mCurrentChild.getMeasuredWidth();
                    } else {
                        widthSize = parentWidthSize;
                    }

                    // 剩余空间为0 或者 剩余空间不足以容纳该TextView时，换行
                    if (1 == rows) {//第一行为特殊处理行
                        if (i == 0) {
                            // If the first label cannot sit beside the arrow, counting moves to
                            // row 2, and the next labels take the general branch below.
                            if ((widthSize + arrowView.getMeasuredWidth() + rightSpace) > parentWidthSize) {
                                rows++;
                                remainingWidth = parentWidthSize;
                            } else {
                                remainingWidth = parentWidthSize - widthSize - arrowView.getMeasuredWidth() - 2 * rightSpace;
                            }
                        } else {
                            // Both branches raise the count, so once index 1 is reached on row 1,
                            // the total is at least two rows.
                            if (i == 1) {
                                if (remainingWidth - widthSize > 0) {//这里特殊处理，第一行的最后一个不判断箭头
                                    rows++;
                                    remainingWidth = parentWidthSize;
                                } else {
                                    remainingWidth = parentWidthSize - widthSize - rightSpace;
                                    rows++;
                                }
                            }
                        }
                    } else {
                        // In later rows a label wraps when the remaining width is used up or too
                        // small. Each placed label then costs its width plus rightSpace.
                        if (remainingWidth <= 0 || remainingWidth < widthSize) {
                            rows++;
                            remainingWidth = parentWidthSize;
                        }
                        remainingWidth -= widthSize;// 计算剩余空间
                        remainingWidth -= rightSpace;// 每次减去一定间距
                    }

                }
            }

            // Every row is assumed to be as tall as the first label.
            int singleHeight = getChildAt(0).getMeasuredHeight();

            if (!animating) {
                // Example: defaultNum 2, label height 40, rowSpace 12 gives 2 × 40 + 12 = 92. With
                // defaultNum 1 it is just 40.
                collapsedHeight = defaultNum * singleHeight + rowSpace * (defaultNum - 1);
                expandedHeight = rows * singleHeight + rowSpace * (rows - 1);
                currentHeight = expanded ? expandedHeight : collapsedHeight;
            }
        }

        // The height spec is ignored: the view always reports currentHeight and takes the full
        // width from the width spec.
        setMeasuredDimension(parentWidthSize, currentHeight);

    }

    /**
     * <p> 设置展开折叠状态监听器 <p/>
     */
    public void setExpandingStatusListener(ExpandingStatusListener listener) {
        expandingStatusListener = listener;
    }

    /**
     * <p> 返回标签组合是否会超出默认行数 <p/>
     */
    public boolean isOverflowing() {
        return overflowing;
    }

    public void reset() {
        if (animator != null) {
            // Cancelling fires onAnimationCancel, which clears animating and animator before the
            // fields below are reset.
            animator.cancel();
        }
        removeAllViews();
        animating = false;
        expanded = false;
        overflowing = false;
        currentRows = 0;
        expandedHeight = 0;
        collapsedHeight = 0;
        currentHeight = 0;
        if (labels != null) labels.clear();

        // Dropping the reference makes the next setLabels inflate a fresh arrow.
        if (arrowView != null) arrowView = null;//arrowView不需要复用了
    }

    /**
     * <p> 设置展开状态，只更新箭头 arrowView，不触发动画 <p/>
     */
    public void setExpandingStatus(boolean isExpand) {
        // Does not animate, notify the listener or request layout. The height follows on the next
        // measure pass, which picks expandedHeight or collapsedHeight from this flag.
        expanded = isExpand;

        if (arrowView != null) {
            if (expanded) {
                arrowView.setImageDrawable(getContext().getResources()
                        .getDrawable(Drawable2.shoplist_unfold_arrow_up));
            } else {
                arrowView.setImageDrawable(getContext().getResources()
                        .getDrawable(Drawable2.shoplist_unfold_arrow_down));
            }
        }

    }

    /**
     * <p> 返回标签组合是否是展开的状态<p/>
     */
    public boolean isExpanded() {
        return expanded;
    }

    private void animateExpanding(final boolean willBeExpand) {
        // The flag and the arrow image change at once, and the listener hears of the change before
        // the animation starts.
        expanded = willBeExpand;

        if (arrowView != null) {
            if (expanded) {
                arrowView.setImageDrawable(getContext().getResources().getDrawable(Drawable2.shoplist_unfold_arrow_up));
            } else {
                arrowView.setImageDrawable(getContext().getResources().getDrawable(Drawable2.shoplist_unfold_arrow_down));
            }
        }

        // notify the expanding status listener
        if (expandingStatusListener != null) {
            expandingStatusListener.onExpandingStatusChanged(willBeExpand);
        }

        // The old animator is cancelled before the field is reassigned, because its cancel
        // callback sets the field to null. Starting from currentHeight lets a reversed toggle
        // continue from the height reached so far.
        if (null != animator) animator.cancel();
        if (willBeExpand) animator = ValueAnimator.ofInt(currentHeight, expandedHeight);
        else animator = ValueAnimator.ofInt(currentHeight, collapsedHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                currentHeight = height;

                // Requires non-null layout params, so the view must already be attached to a
                // parent. The measure triggered by requestLayout keeps this height because
                // animating is true.
                getLayoutParams().height = height;
                requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // From here until end or cancel, onMeasure stops recomputing heights.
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


    /**
     * overflowing is decided here, not in onMeasure. First-row children are placed collapsedHeight
     * tall, which equals one label's height only when defaultNum is 1.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 宽度即父容器宽度
        int layoutWidth = r - l;
        //TextView宽度
        int lineWidth = 0;
        boolean isNewLine = false;

        int childCount = getChildCount() - 1;
        if (childCount > 0) {
            View currentTextView;

            // A single label never overflows. It is clipped to the layout width, and the arrow
            // gets no layout call in this case.
            if (1 == childCount) {//只有一个标签
                overflowing = false;
                currentTextView = getChildAt(0);
                lineWidth = currentTextView.getMeasuredWidth();

                if (currentTextView.getMeasuredWidth() > layoutWidth) {
                    isNewLine = true;
                } else {
                    isNewLine = false;
                }
                //调用TextView的layout方法为自己进行布局
                currentTextView.layout(0, 0, (lineWidth < layoutWidth ? lineWidth : layoutWidth), collapsedHeight);
            } else if (2 == childCount) {//2个标签情况
                View firstChild = getChildAt(0);
                View secondChild = getChildAt(1);
                int mFirstChildWidth = firstChild.getMeasuredWidth();
                int mSecondChildWidth = secondChild.getMeasuredWidth();
                int mFirstChildHeight = firstChild.getMeasuredHeight();
                // Example: width 300, rightSpace 12, arrow 20, labels 250 and 100. 362 > 300 and
                // 282 ≤ 300, so the arrow sits at 262. With a first label of 290, the arrow moves
                // to 280 and the label is cut to 268, which sets isNewLine.
                if (mFirstChildWidth + mSecondChildWidth + rightSpace > layoutWidth) {
                    int mArrowViewWidth = arrowView.getMeasuredWidth();
                    int mArrowViewLeft;
                    if (mFirstChildWidth + rightSpace + mArrowViewWidth > layoutWidth) {
                        mArrowViewLeft = layoutWidth - mArrowViewWidth;
                    } else {
                        mArrowViewLeft = mFirstChildWidth + rightSpace;
                    }
                    arrowView.layout(mArrowViewLeft, 0, mArrowViewLeft + mArrowViewWidth, collapsedHeight);
                    overflowing = true;
                    if (mFirstChildWidth > mArrowViewLeft - rightSpace) {
                        isNewLine = true;
                    } else {
                        isNewLine = false;
                    }
                    firstChild.layout(0, 0, mArrowViewLeft - rightSpace, mFirstChildHeight);

                    // While collapsed, the second label gets no layout call in this pass. While
                    // expanded, it takes the row below, using collapsedHeight as its height.
                    if (expanded) {
                        secondChild.layout(0, collapsedHeight + rowSpace, mSecondChildWidth
                                , collapsedHeight + rowSpace + collapsedHeight);
                        arrowView.setImageDrawable(getContext().getResources().getDrawable(
                                        Drawable2.shoplist_unfold_arrow_up));
                    } else {
                        arrowView.setImageDrawable(getContext().getResources()
                                .getDrawable(Drawable2.shoplist_unfold_arrow_down));
                    }
                } else {
                    // Both labels fit side by side, so nothing overflows and the arrow gets no
                    // layout call.
                    overflowing = false;
                    isNewLine = false;
                    firstChild.layout(0, 0, mFirstChildWidth, mFirstChildHeight);
                    secondChild.layout(mFirstChildWidth + rightSpace, 0
                            , mFirstChildWidth + rightSpace + mSecondChildWidth, collapsedHeight);
                }
            } else {//大于2个标签的情况，先判断第一行的2个标签加箭头是否超出宽度
                // With three or more labels, the group counts as overflowing even if every label
                // would fit.
                overflowing = true;

                View firstChild = getChildAt(0);
                View secondChild = getChildAt(1);

                int mFirstChildWidth = firstChild.getMeasuredWidth();
                int mSecondChildWidth = secondChild.getMeasuredWidth();
                int mArrowViewWidth = arrowView.getMeasuredWidth();
                int i;
                // Example: width 300, rightSpace 12, arrow 20, labels 100 and 150 give 294 ≤ 300.
                // So both labels and the arrow (274 to 294) share the first row, and flowing
                // starts at index 2.
                if (mFirstChildWidth + mSecondChildWidth + rightSpace * 2 + mArrowViewWidth > layoutWidth) {//判断是否超出，其中+2*rightspace是计算左右间隔
                    int mArrowViewLeft;
                    if (mFirstChildWidth + rightSpace + mArrowViewWidth > layoutWidth) {
                        mArrowViewLeft = layoutWidth - mArrowViewWidth;
                    } else {
                        mArrowViewLeft = mFirstChildWidth + rightSpace;
                    }
                    arrowView.layout(mArrowViewLeft, 0, mArrowViewLeft + mArrowViewWidth, collapsedHeight);
                    if (mFirstChildWidth > mArrowViewLeft - rightSpace) {
                        isNewLine = true;
                    } else {
                        isNewLine = false;
                    }
                    firstChild.layout(0, 0, mArrowViewLeft - rightSpace, collapsedHeight);
                    // Only the first label stays on the first row; the second starts the flow
                    // below.
                    i = 1;
                } else {
                    isNewLine = false;
                    firstChild.layout(0, 0, mFirstChildWidth, collapsedHeight);
                    secondChild.layout(mFirstChildWidth + rightSpace, 0, mFirstChildWidth + rightSpace + mSecondChildWidth, collapsedHeight);
                    arrowView.layout(mFirstChildWidth + mSecondChildWidth + rightSpace * 2, 0, mFirstChildWidth + mSecondChildWidth + rightSpace * 2 + mArrowViewWidth, collapsedHeight);
                    i = 2;
                }
                {
                    //内容换行 ，循环布局
                    int lastRight = 0;
                    int currentTextViewWidth = 0; //当前的TextView的宽度
                    // Flowing starts at row index 1, the row after the first. For example,
                    // a label height of 40 and rowSpace 12 put row 1 from 52 to 92.
                    int currentRows = 1;
                    // childCount excludes the arrow, so the loop stops before it.
                    for (; i < childCount; i++) {
                        //取得每行的子View
                        View textView = getChildAt(i);
                        if (textView instanceof TextView) {
                            if (textView.getMeasuredWidth() < layoutWidth) {
                                currentTextViewWidth = textView.getMeasuredWidth();
                            } else {
                                currentTextViewWidth = layoutWidth;
                            }

                            // 当前行的底部位置
                            int rowHeight = firstChild.getMeasuredHeight();
                            int bottom = (rowHeight + rowSpace) * currentRows + rowHeight;
                            // Example: width 300, after a 120 label lastRight is 132. A 200 label
                            // would end at 332, so it moves to the next row at lastRight 0.
                            if ((lastRight + currentTextViewWidth) > layoutWidth) {
                                currentRows++;
                                lastRight = 0;
                                bottom = (rowHeight + rowSpace) * currentRows + rowHeight;
                            }
                            // Flowed rows sit below collapsedHeight and come within the view's
                            // height only as it grows toward expandedHeight.
                            textView.layout(lastRight, bottom - rowHeight, lastRight + currentTextViewWidth, bottom);


                            lastRight += (currentTextViewWidth + rightSpace);
                        }
                    }
                }
                if (expanded) {
                    arrowView.setImageDrawable(getContext().getResources().getDrawable(
                            Drawable2.shoplist_unfold_arrow_up));
                } else {
                    arrowView.setImageDrawable(getContext().getResources().getDrawable(
                            Drawable2.shoplist_unfold_arrow_down));
                }
            }
            // isNewLine is true only when the first label was given bounds narrower than its
            // measured width.
            if (isNewLine) {
                View textView = getChildAt(0);
                if (textView != null && textView instanceof TextView) {
                    CharSequence text = ((TextView) textView).getText();
                    if (!TextUtils.isEmpty(text)) {
                        // 重新设置文字以刷新显示
                        ((TextView) textView).setText(text);
                    }
                }
            }
        } else {
            // No labels means nothing to expand, so toggle stays inert.
            overflowing = false;
        }
    }

    /**
     * <p> 展开折叠监听器 <p/>
     */
    public interface ExpandingStatusListener {
        /**
         * <p>当显示标签组合折叠状态时被调用<p/>
         *
         * @param isExpande 是否是展开状态
         */
        void onExpandingStatusChanged(boolean isExpande);
    }

}
