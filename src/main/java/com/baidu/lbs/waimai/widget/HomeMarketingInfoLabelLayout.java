/*
 * Lays out a shop's marketing labels as a flow of text views with an arrow icon that collapses
 * them to a fixed number of rows or expands them to show all, animating the height in between.
 * setLabels builds the children in a fixed order: one TextView per non-empty short message, then
 * the arrow, then an optional tagged placeholder. onMeasure and onLayout rely on that order to
 * find the arrow and placeholder at the end. onMeasure counts rows to derive the collapsed and
 * full heights, and onLayout places the first row beside the arrow, flows the rest below and
 * decides whether toggling is possible. expandingChange then animates mCurrentHeight between the
 * two heights while onMeasure reports it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.model.WelfareActInfo;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 店铺营销活动标签自定义LinearLayout
 */
public class HomeMarketingInfoLabelLayout extends LinearLayout {

    /**
     * Tag that marks the placeholder view; onMeasure and onLayout look for it only on the last
     * child and reserve its measured width on the first row.
     */
    public static final String PERCH_VIEW = "perch_view";

    /**
     * Duration in milliseconds passed to the height animator in setAnimatorStatus.
     */
    public static final int EXPANDING_ANIMATION_TIME = 250;
    /**
     * Arrow shown after the labels; setLabels adds it as a child when there are labels, while
     * onMeasure inflates a detached one when none exists so the width arithmetic can read it.
     */
    public ImageView mImageView;
    public List<WelfareActInfo> labels;
    public int mTotalRow = 0;
    /**
     * True between the animator's start and its end or cancel; while set, onMeasure leaves the
     * stored heights and mCurrentHeight as the animator wrote them.
     */
    public boolean isAnimatorStatus = false;
    /**
     * Running height animator, or null once it ends or is cancelled.
     */
    public ValueAnimator va;
    /**
     * Height that onMeasure reports; taken from the stored heights when not animating and from
     * each animated value otherwise.
     */
    public int mCurrentHeight = 0;
    public boolean isExpandingStatus = false;
    /**
     * Set by onLayout: true for two labels that don't share a row or for three or more labels;
     * expandingChange ignores clicks while false.
     */
    public boolean isHideAble = false;
    public int mTotalHeight;//最大高度
    public int mSingleRowHeight;//收起时的高度

    /**
     * 标签之间的水平间距
     */
    public final int RIGHT_SPACE;
    /**
     * 行与行之间的距离
     */
    public final int ROW_SPACE;
    /**
     * 默认行数
     */
    public final int DEFAULT_ROW;
    /**
     * Notified from setAnimatorStatus with the new state before the animation starts;
     * setExpandingStatus does not notify it.
     */
    public ExpandingStatusListener mExpandingStatusListener;

    public HomeMarketingInfoLabelLayout(Context context) {
        this(context, null);
    }

    public HomeMarketingInfoLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMarketingInfoLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the styleable by position: index 0 the label spacing, 1 the row spacing, 2 the
        // collapsed row count, defaulting to 12, 12 and 1; the fields are final, so these stay
        // fixed for the view's life.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShopLabelGroupLayout);
        RIGHT_SPACE = a.getDimensionPixelSize(0, 12);
        ROW_SPACE = a.getDimensionPixelSize(1, 12);
        DEFAULT_ROW = a.getInt(2, 1);
        a.recycle();
    }


    /**
     * 点击事件接口，留出展开更多的状态用于触发点击事件状态有所变化
     */
    public void expandingChange() {
        // isHideAble is only set in onLayout, so a click before the first layout, or with one
        // label or two that fit on one row, changes nothing.
        if (isHideAble) {
            setAnimatorStatus(!isExpandingStatus);
        }
    }

    /**
     * 设置Textview内容及ImageView箭头
     * @param labels
     */
    public void setLabels(List<WelfareActInfo> labels, String perchText) {
        // One list is reused; clearing it and removing every child means each call rebuilds from
        // scratch, including the arrow.
        if (this.labels == null) {
            this.labels = new ArrayList<>();
        }
        this.labels.clear();
        removeAllViews();
        // When Utils.isNotEmpty rejects the list no arrow is added, though the placeholder below
        // can still be; onMeasure then gets a negative label count and reports height 0.
        if (Utils.isNotEmpty(labels)) {
            this.labels.addAll(labels);
            mImageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.home_marketing_arrow_layout, null);
            // Arrow direction follows the current expanded state, so a rebuild keeps the arrow
            // matching it.
            if (isExpandingStatus) {
                mImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_up));
            } else {
                mImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_down));
            }
            // Each entry can contribute several labels, one per non-empty short message; entries
            // with a null or empty message list contribute none.
            for (WelfareActInfo sticker : labels) {
                List<String> mMsgShort = sticker.getmMsgShort();
                if (mMsgShort != null && mMsgShort.size() > 0) {
                    for (int i = 0; i < mMsgShort.size(); i++) {
                        String label = mMsgShort.get(i);
                        if (!TextUtils.isEmpty(label)) {
                            TextView labelView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.home_shoplist_market_campaign_textview_layout, null);
                            labelView.setText(label);
                            addView(labelView);
                        }
                    }
                }
            }
            // Index -1 appends, so the arrow comes after all labels and before the placeholder;
            // measuring and layout treat the last one or two children as arrow and placeholder by
            // this order.
            addView(mImageView, -1);
        }
        // Added last and tagged so the measure and layout passes can recognise it and subtract its
        // width from the first row.
        if (!TextUtils.isEmpty(perchText)) {
            TextView textview = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.home_shoplist_market_campaign_perch_textview_layout, null);
            textview.setText(perchText);
            addView(textview);
            textview.setTag(PERCH_VIEW);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against this view's own specs first, since every width comparison
        // below uses their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int HeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int HeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // The math below reads the arrow's measured width; an arrow inflated here is not a child
        // and is never measured, so its width counts as 0.
        if (mImageView == null) {
            mImageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.home_marketing_arrow_layout, null);
        }

        // Counts children minus the arrow and, when the last child is tagged PERCH_VIEW, the
        // placeholder that setLabels appends after the labels; only children below this count are
        // placed as labels.
        final int childCount = getChildCount() - (getChildCount() > 0
                && PERCH_VIEW.equals(getChildAt(getChildCount() - 1).getTag()) ? 2 : 1);
        int row = 1;
        // Despite its name this holds a width: the room on the first row, which is the full width
        // minus the placeholder's width when a placeholder follows.
        int parentHeight = widthSize;
        if (getChildCount() >= 2 && getChildAt(getChildCount() - 1) != null
                && PERCH_VIEW.equals(getChildAt(getChildCount() - 1).getTag())) {
            parentHeight = widthSize - getChildAt(getChildCount() - 1).getMeasuredWidth();
        }

        // No labels (only arrow, placeholder or nothing) gives height 0; the stored heights are
        // left untouched.
        if (childCount <= 0) {
            mCurrentHeight = 0;
        } else {
            // Two labels take a second row only when they don't fit side by side with one gap; the
            // arrow's width is not counted in this case.
            if (2 == childCount) {
                View view1 = getChildAt(0);
                View view2 = getChildAt(1);
                if (view1.getMeasuredWidth() + view2.getMeasuredWidth() + RIGHT_SPACE > parentHeight) {
                    row = 2;
                }
            } else if (1 != childCount) {
                // 当前行剩余的宽度
                int remainingWidth = widthSize;
                // Walks the labels in order, capping each width at the full width, or at the
                // first-row room while on row 1, and counts how many rows they need.
                for (int i = 0; i < childCount; i++) {
                    final View view = getChildAt(i);
                    int childWidth = widthSize;
                    if (view.getMeasuredWidth() < widthSize) {
                        childWidth = view.getMeasuredWidth();
                    }
                    if (1 == row) {
                        childWidth = parentHeight;
                        if (view.getMeasuredWidth() < parentHeight) {
                            childWidth = view.getMeasuredWidth();
                        }
                    }
                    // On row 1 the first label must fit beside the arrow with two gaps' allowance,
                    // else counting moves to row 2; the second label always moves the count to row
                    // 2, differing only in how much of that row it leaves free.
                    if (1 == row) {
                        if (i == 0) {
                            //算出在同一行中的空余宽度
                            if (mImageView.getMeasuredWidth() + childWidth + RIGHT_SPACE > parentHeight) {
                                remainingWidth = widthSize;
                                row = 2;
                            } else {
                                remainingWidth = parentHeight - childWidth - mImageView.getMeasuredWidth() - RIGHT_SPACE * 2;
                            }
                        } else if (1 == i) {
                            if (remainingWidth - childWidth > 0) {
                                remainingWidth = widthSize;
                                row = 2;
                            } else {
                                remainingWidth = widthSize - childWidth - RIGHT_SPACE;
                                row = 2;
                            }
                        }
                    } else {
                        // On later rows a label joins the row while the remaining width covers it,
                        // otherwise it opens a new row; a gap is taken after each label either
                        // way. Example: width 300, labels 120, gap 12: 300 becomes 168, then 36,
                        // then the third label opens a row and leaves 300 - 120 - 12 = 168.
                        if (remainingWidth > 0 && remainingWidth >= childWidth) {
                            remainingWidth -= childWidth;
                        } else {
                            remainingWidth = widthSize - childWidth;
                            row += 1;
                        }
                        remainingWidth -= RIGHT_SPACE;
                    }
                }
            }
            // The first label's measured height is taken as every row's height.
            View view = getChildAt(0);
            int singleHeight = view.getMeasuredHeight();
            // Skipped during animation so the animator's height in mCurrentHeight survives
            // repeated measure passes.
            if (!isAnimatorStatus) {
                // Example: label height 40, ROW_SPACE 12, DEFAULT_ROW 1 and 3 counted rows give a
                // collapsed height of 40 and a full height of 3*40 + 2*12 = 144.
                mSingleRowHeight = singleHeight * DEFAULT_ROW + ROW_SPACE * (DEFAULT_ROW - 1);
                mTotalHeight = singleHeight * row + ROW_SPACE * (row - 1);
                mCurrentHeight = isExpandingStatus ? mTotalHeight : mSingleRowHeight;
            }
        }
        // The height spec's mode and size are not applied; the width is always the spec's size.
        setMeasuredDimension(widthSize, mCurrentHeight);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int PViewWidth;
        int RightPViewWidth = 0;
        int PViewintervalWidth = 0;
        int PViewRightintervalWidth = 0;
        // PViewWidth is the full width used for the wrapped rows; PViewintervalWidth becomes the
        // first-row room after the placeholder.
        PViewWidth = right - left;
        PViewintervalWidth = PViewWidth;

        final int childCount = getChildCount() - (getChildCount() > 0
                && PERCH_VIEW.equals(getChildAt(getChildCount() - 1).getTag()) ? 2 : 1);
        if (getChildCount() >= 2 && getChildAt(getChildCount() - 1) != null
                && PERCH_VIEW.equals(getChildAt(getChildCount() - 1).getTag())) {
            PViewintervalWidth = PViewWidth - getChildAt(getChildCount() - 1).getMeasuredWidth();
        }
        // Set when the first label gets less width than it measured, so its text is re-applied at
        // the end.
        boolean isImageMove = false;
        int lastLength = 0;
        // Index of the first label that flows below the first row; nextRowCount starts at 1 so the
        // first flowed label lands on the second row.
        int startPosition = 2;
        int nextRowCount = 1;
        if (childCount <= 0) {
            isHideAble = false;
        } else if (1 == childCount) {
            // A single label is clipped to the first-row room and never toggles; the arrow is not
            // positioned in this branch.
            isHideAble = false;
            View 单行view = getChildAt(0);
            isImageMove = 单行view.getMeasuredWidth() > PViewintervalWidth;
            单行view.layout(
                    0,
                    0,
                    单行view.getMeasuredWidth() < PViewintervalWidth ? 单行view.getMeasuredWidth() : PViewintervalWidth,
                    mSingleRowHeight);
        } else if (2 == childCount) {
            View view1 = getChildAt(0);
            View view2 = getChildAt(1);
            int view1Width = view1.getMeasuredWidth();
            int view2Width = view2.getMeasuredWidth();
            int view1Height = view1.getMeasuredHeight();

            // When two labels don't share a row, the arrow sits one gap right of the first label,
            // or against the end of the first-row room if that would overflow, and the first label
            // is cut to end one gap before it. Example: room 300, arrow 30, gap 12, label 280: the
            // arrow starts at 270 and the label spans 0 to 258.
            if (view1Width + view2Width + RIGHT_SPACE > PViewintervalWidth) {
                RightPViewWidth = mImageView.getMeasuredWidth();
                if (view1Width + RIGHT_SPACE + RightPViewWidth > PViewintervalWidth) {
                    PViewRightintervalWidth = PViewintervalWidth - RightPViewWidth;
                } else {
                    PViewRightintervalWidth = view1Width + RIGHT_SPACE;
                }
                mImageView.layout(
                        PViewRightintervalWidth,
                        0,
                        RightPViewWidth + PViewRightintervalWidth,
                        mSingleRowHeight);
                isImageMove = view1Width > PViewRightintervalWidth - RIGHT_SPACE;
                view1.layout(
                        0,
                        0,
                        PViewRightintervalWidth - RIGHT_SPACE,
                        view1Height);
                // The second label is positioned on row two only while expanded; collapsed, it is
                // not laid out in this pass.
                if (isExpandingStatus) {
                    view2.layout(
                            0,
                            mSingleRowHeight + ROW_SPACE,
                            view2Width,
                            mSingleRowHeight + ROW_SPACE + mSingleRowHeight);
                    mImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_up));
                } else {
                    mImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_down));
                }
                isHideAble = true;
            } else {
                // Both fit on one row, so no toggling; the arrow is not positioned here.
                isHideAble = false;
                view1.layout(
                        0,
                        0,
                        view1Width,
                        view1Height);
                view2.layout(
                        view1Width + RIGHT_SPACE,
                        0,
                        view1Width + RIGHT_SPACE + view2Width,
                        mSingleRowHeight);
            }
        } else {
            // Three or more labels can be toggled whatever fits.
            isHideAble = true;
            View view1 = getChildAt(0);
            View view2 = getChildAt(1);
            int view1Width = view1.getMeasuredWidth();
            int view2Width = view2.getMeasuredWidth();
            int PViewWidth1 = mImageView.getMeasuredWidth();

            // If the first two labels, the arrow and two gaps overflow the first-row room, only
            // the first label stays on row one beside the arrow, placed as in the two-label case,
            // and flow starts from the second label; otherwise label, label and arrow share row
            // one and flow starts from the third.
            if (view1Width + view2Width + RIGHT_SPACE * 2 + PViewWidth1 > PViewintervalWidth) {
                if (view1Width + RIGHT_SPACE + PViewWidth1 > PViewintervalWidth) {
                    PViewRightintervalWidth = PViewintervalWidth - PViewWidth1;
                } else {
                    PViewRightintervalWidth = view1Width + RIGHT_SPACE;
                }
                mImageView.layout(
                        PViewRightintervalWidth,
                        0,
                        PViewRightintervalWidth + PViewWidth1,
                        mSingleRowHeight);
                isImageMove = view1Width > PViewRightintervalWidth - RIGHT_SPACE;
                view1.layout(
                        0,
                        0,
                        PViewRightintervalWidth - RIGHT_SPACE,
                        mSingleRowHeight);
                startPosition = 1;
            } else {
                view1.layout(
                        0,
                        0,
                        view1Width,
                        mSingleRowHeight);
                view2.layout(
                        view1Width + RIGHT_SPACE,
                        0,
                        view1Width + RIGHT_SPACE + view2Width,
                        mSingleRowHeight);
                mImageView.layout(
                        view1Width + RIGHT_SPACE * 2 + view2Width,
                        0,
                        view1Width + RIGHT_SPACE * 2 + view2Width + PViewWidth1,
                        mSingleRowHeight);
                startPosition = 2;
            }

            {
                // Flowed labels are positioned whether expanded or not; collapsing only lowers the
                // reported height. They wrap against the full width, not the first-row room,
                // starting at x 0.
                for (int i = startPosition; i < childCount; i++) {
                    final View view = getChildAt(i);
                    // Only text views are flowed; other children in the label range are left
                    // unpositioned.
                    if (view instanceof TextView) {
                        int childWidth = PViewWidth;
                        if (view.getMeasuredWidth() < PViewWidth) {
                            childWidth = view.getMeasuredWidth();
                        }
                        int childHeight = view.getMeasuredHeight();

                        int childRight = lastLength + childWidth;
                        // 放不下时换到下一行
                        if (childRight > PViewWidth) {
                            nextRowCount++;
                            childRight = childWidth;
                        }
                        // Rows below the first are counted from 1, each one label tall with
                        // ROW_SPACE between, e.g. height 40 and gap 12: row 1 spans 52 to 92.
                        int rowHeight = view1.getMeasuredHeight();
                        int childBottom = (rowHeight + ROW_SPACE) * nextRowCount + rowHeight;
                        view.layout(childRight - childWidth, childBottom - rowHeight, childRight,
                                childBottom);

                        // The next label starts one gap after this one's right edge.
                        lastLength = childRight + RIGHT_SPACE;
                    }
                }
            }
            if (isExpandingStatus) {
                mImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_up));
            } else {
                mImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_down));
            }
        }
        // Setting the same text again makes the clipped first label process its text anew for its
        // narrower bounds.
        if (isImageMove) {
            View view1 = getChildAt(0);
            if (view1 != null && view1 instanceof TextView) {
                CharSequence text = ((TextView) view1).getText();
                if (!TextUtils.isEmpty(text)) {
                    ((TextView) view1).setText(text);
                }
            }
        }

    }

    /**
     * Callback receiving the new expanded state each time a toggle animation is started.
     */
    public interface ExpandingStatusListener {
        void expandingStatusChange(boolean ingEstateParams);
    }


    /**
     * 展开或合起状态改变的监听
     */
    public void setExpandingStatusListener(ExpandingStatusListener listener) {
        mExpandingStatusListener = listener;
    }

    /**
     * 判断标签是否可以展开或收起
     */
    public boolean isHide() {
        // Reflects the last layout pass, not the current label count.
        return isHideAble;
    }

    /**
     * 重置箭头及类型等状态
     */

    public void resetStatus() {
        // Cancelling runs the animator's cancel callback, which clears va and isAnimatorStatus
        // before the fields below are reset.
        if (va != null) {
            va.cancel();
        }
        removeAllViews();
        this.isAnimatorStatus = false;
        this.isExpandingStatus = false;
        this.isHideAble = false;
        mTotalRow = 0;
        mTotalHeight = 0;
        mSingleRowHeight = 0;
        mCurrentHeight = 0;
        if (labels != null) {
            labels.clear();
        }
        // Dropped so the next setLabels inflates a fresh arrow; until then onMeasure uses a
        // detached, unmeasured one.
        mImageView = null;
    }

    /**
     * 设置展开状态并更新箭头
     */
    public void setExpandingStatus(boolean isExpandingStatus) {
        // Sets the state without animating, notifying the listener or requesting layout; the
        // matching height is applied at the next measure pass outside an animation.
        this.isExpandingStatus = isExpandingStatus;
        if (mImageView != null) {
            if (this.isExpandingStatus) {
                mImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_up));
            } else {
                mImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_down));
            }
        }
    }


    /**
     * 获取当前布局的展开状态
     *
     * @return
     */

    public boolean getExpandingStatus() {
        return this.isExpandingStatus;
    }

    /**
     * Changes the state, updates the arrow and notifies the listener, then animates the height
     * from mCurrentHeight to the full or collapsed height stored by the last measure pass outside
     * an animation.
     */
    private void setAnimatorStatus(boolean isExpandingStatus) {
        this.isExpandingStatus = isExpandingStatus;
        if (mImageView != null) {
            if (this.isExpandingStatus) {
                mImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_up));
            } else {
                mImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.shoplist_unfold_arrow_down));
            }
        }
        if (mExpandingStatusListener != null) {
            mExpandingStatusListener.expandingStatusChange(isExpandingStatus);
        }
        // The old animator is cancelled before va is reassigned, because its cancel and end
        // callbacks set va to null.
        if (va != null)
            va.cancel();
        if (isExpandingStatus) {
            // Starting from mCurrentHeight lets a reversal mid-animation continue from the present
            // height rather than jumping.
            va = ValueAnimator.ofInt(mCurrentHeight, mTotalHeight);
        } else {
            va = ValueAnimator.ofInt(mCurrentHeight, mSingleRowHeight);
        }
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentHeight = (Integer) valueAnimator.getAnimatedValue();
                mCurrentHeight = currentHeight;
                // Layout params must already exist; writing the height there and requesting layout
                // re-measures this view, and onMeasure returns mCurrentHeight while
                // isAnimatorStatus is true.
                HomeMarketingInfoLabelLayout.this.getLayoutParams().height = currentHeight;
                HomeMarketingInfoLabelLayout.this.requestLayout();
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isAnimatorStatus = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimatorStatus = false;
                va = null;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isAnimatorStatus = false;
                va = null;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        va.setDuration(EXPANDING_ANIMATION_TIME);
        va.start();
    }
}
