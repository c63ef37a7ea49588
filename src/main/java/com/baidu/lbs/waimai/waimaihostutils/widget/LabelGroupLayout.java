/*
 * Shows text labels in a wrapping flow of rows that can be collapsed to a fixed number of rows or
 * expanded to show every row, with an animated height change. setLabels flattens each activity's
 * short titles into one list, then reuses, removes or inflates TextView children to match it.
 * onMeasure counts rows to work out the collapsed and full heights and reports the current one.
 * onLayout counts rows again into mTotalRow and places the children; when the view is collapsed
 * with hidden rows, only the first row is placed and the specially tagged label is forced into it.
 * expandingChange reads mTotalRow, so it only acts after a layout pass.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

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
import com.baidu.lbs.waimai.waimaihostutils.model.WelfareActInfo;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义一个标签流式布局
 * <br/>
 * 只负责布局的展示和动画
 * <br/>
 * 默认展示指定行数，可以展开显示多行
 */
public class LabelGroupLayout extends LinearLayout {
    /**
     * Horizontal gap in pixels added after every label, both when counting rows and when placing
     * them; it is 10 px when the attribute is absent.
     */
    private final int RIGHT_SPACE;
    /**
     * Vertical gap in pixels between rows, used in the height math and in row top offsets; it is
     * 12 px by default.
     */
    private final int ROW_SPACE;
    /**
     * Number of rows shown when collapsed; expanding is possible only when the laid-out row count
     * is greater than this.
     */
    private final int DEFAULT_ROW;
    private List<String> mLabels;
    /**
     * Row count from the last onLayout; it is 0 before the first layout pass and after
     * resetStatus, so expandingChange does nothing and isNeedHide returns false then.
     */
    private int mTotalRow = 0;
    //是否处于动画中
    private boolean isAnimatorStatus = false;
    //记录当前高度，防止动画中再次被调用，将原有的动画停止
    private int mCurrentHeight = 0;
    //收起时高度
    private int mSingleRowHeight;
    //高度
    private int mTotalHeight;
    //当前是否是展开状态
    private boolean isExpandingStatus = false;
    private ExpandingStatusListener mExpandingStatusListener;
    /**
     * Last child whose text equals SPECIAL_WORD; onLayout uses its measured size to keep room for
     * it in the collapsed first row.
     */
    private TextView mInvoiceTv;

    public LabelGroupLayout(Context context) {
        this(context, null);
    }

    public LabelGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read only here, so the spacing and the default row count stay fixed for
        // the life of the view.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelGroupLayout);
        RIGHT_SPACE = typedArray.getDimensionPixelSize(R.styleable.LabelGroupLayout_rightSpace, 10);
        ROW_SPACE = typedArray.getDimensionPixelSize(R.styleable.LabelGroupLayout_rowSpace, 12);
        //收起时显示的行数
        DEFAULT_ROW = typedArray.getInt(R.styleable.LabelGroupLayout_defaultNum, 1);
        typedArray.recycle();
    }

    /**
     * 设置展开和收缩
     */
    public void expandingChange() {
        // Toggles only when some rows are hidden; e.g. with DEFAULT_ROW 1 and two laid-out rows it
        // animates, and with one row nothing happens.
        if (mTotalRow > DEFAULT_ROW) {
            //处理动画
            setAnimatorStatus(!isExpandingStatus);
        }
    }


    /**
     * 加载标签
     *
     * @param welfareActInfoList 活动数据 用里面的活动短标题作为标签数据
     */
    public void setLabels(List<WelfareActInfo> welfareActInfoList) {
        if (mLabels == null) {
            mLabels = new ArrayList<>();
        }
        // The list is cleared before the empty check, so an empty input leaves mLabels empty but
        // returns before any child view is removed.
        mLabels.clear();
        if (!Utils.hasContent(welfareActInfoList)) {
            return;
        }
        // Each activity adds all of its short titles in order, so one activity can produce several
        // labels; activities with null or empty titles add none.
        for (WelfareActInfo item : welfareActInfoList) {
            List<String> mShortTitle = item.getmMsgShort();
            if (null != mShortTitle && mShortTitle.size() > 0) {
                mLabels.addAll(mShortTitle);
            }
        }
        //复用已有的子View，重新设置文本和标记
        int childCount = getChildCount();
        int labelsCount = mLabels.size();
        // Children are matched to labels by position; e.g. 3 existing children and 5 labels reuse
        // children 0–2 here, and labels 3–4 are inflated below.
        for (int i = 0; i < Math.min(childCount, labelsCount); i++) {
            View view = this.getChildAt(i);
            String title = mLabels.get(i);
            if (view != null && view instanceof TextView && !TextUtils.isEmpty(title)) {
                ((TextView) view).setText(title);
                //品牌联盟标签需要特殊标记，收起时单独摆放
                if (SPECIAL_WORD.equals(title)) {
                    // The tag records which label is special, so onLayout can tell whether that
                    // label has already been placed in the collapsed row.
                    mInvoiceTv = (TextView) view;
                    //标记一下特殊处理
                    view.setTag(SPECIAL_TYPE);
                } else {
                    view.setTag(COMMON_TYPE);
                }
                if (view.getParent() == null) {
                    addView(view);
                }

            }
        }
        //赋值之后childCount 有可能大于，等于，或者小于labelsCount
        if (childCount > labelsCount) {
            // Extra children are removed from the end backwards so the indices still to visit stay
            // valid; e.g. 5 children and 3 labels removes index 4, then index 3.
            for (int i = childCount - 1; i >= labelsCount; i--) {
                View view = this.getChildAt(i);
                if (view != null) {
                    removeView(view);
                }
            }
        } else if (childCount < labelsCount) {
            //也就是新增
            for (int i = childCount; i < labelsCount; i++) {
                String label = mLabels.get(i);
                if (TextUtils.isEmpty(label)) {
                    continue;
                }
                // Inflated without a parent, so addView gives the label this layout's default
                // layout params.
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.label_group_item_layout, null);
                //品牌联盟标签需要特殊标记，收起时单独摆放
                if (SPECIAL_WORD.equals(label)) {
                    mInvoiceTv = tv;
                    tv.setTag(SPECIAL_TYPE);
                } else {
                    tv.setTag(COMMON_TYPE);
                }
                tv.setText(label);
                addView(tv);
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //需要measure子控件
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        // 如果没有child,设置高度为0
        if (childCount <= 0) {
            mCurrentHeight = 0;
            setMeasuredDimension(widthSize, mCurrentHeight);
            return;
        }
        // Rows are counted by using up width for each label plus RIGHT_SPACE; e.g. width 300, gap
        // 10 and three 100 px labels leave 190, then 80, so the third label starts row 2 and
        // rowCount is 2.
        int rowCount = 1;
        int availableSpace = widthSize;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // A label wider than the layout is clamped to the full width, so it counts as exactly
            // one full row.
            int childWidth = childView.getMeasuredWidth() < widthSize ? childView.getMeasuredWidth() : widthSize;
            if (availableSpace > 0 && availableSpace >= childWidth) {
                availableSpace -= childWidth;
            } else {
                rowCount++;
                availableSpace = widthSize - childWidth;
            }
            availableSpace -= RIGHT_SPACE;
        }
        //每个item的高度取第一个子View的高度
        int childHeight = this.getChildAt(0).getMeasuredHeight();
        // Outside an animation, both heights come from the row count and the first child's height:
        // with height 40, ROW_SPACE 12, DEFAULT_ROW 1 and 2 rows, the collapsed height is 40 and
        // the full height is 2*40+12 = 92. During an animation the value written by the animator
        // is kept, so a measure pass does not jump to the end height.
        if (!isAnimatorStatus) {//非动画中计算并保存在mCurrentHeight
            //计算出收起时显示默认行数的高度
            int shownRows = Math.min(DEFAULT_ROW, rowCount);
            mSingleRowHeight = shownRows * childHeight + (shownRows - 1) * ROW_SPACE;
            //计算出呈现出所有标签时的行高
            mTotalHeight = rowCount * childHeight + (rowCount - 1) * ROW_SPACE;
            //根据当前展开收缩状态赋值 当前展示高度
            mCurrentHeight = isExpandingStatus ? mTotalHeight : mSingleRowHeight;
        } else if (childHeight == 0) {
            mCurrentHeight = 0;
        }

        // Width is always the full spec size, whatever the mode; height is the current collapsed,
        // expanded or animated value.
        setMeasuredDimension(widthSize, mCurrentHeight);
    }


    public void setExpandingStatusListener(ExpandingStatusListener expandingStatusListener) {
        mExpandingStatusListener = expandingStatusListener;
    }

    public interface ExpandingStatusListener {
        void expandingStatusChange(boolean status);

        void layoutChange();
    }

    /**
     * 判断是否需要隐藏按钮
     *
     * @return boolean  true为不需要隐藏展开收缩按钮 false需要隐藏
     */
    public boolean isNeedHide() {
        // Based on the row count from the last layout, so it is false before the first layout
        // pass.
        return mTotalRow > DEFAULT_ROW;
    }


    /**
     * 重置对象
     */
    public void resetStatus() {
        // The animator is cancelled first so that its update listener stops writing heights into
        // the layout params after the reset.
        if (va != null) {
            va.cancel();
        }
        removeAllViews();
        //动画状态
        isAnimatorStatus = false;
        //展开状态
        isExpandingStatus = false;
        //总行数
        mTotalRow = 0;
        mTotalHeight = 0;
        mSingleRowHeight = 0;
        mCurrentHeight = 0;
        if (mLabels != null) {
            mLabels.clear();
        }
        mInvoiceTv = null;
    }

    /**
     * 设置展开状态
     */
    public void setExpandingStatus(boolean status) {
        // Only the flag changes: no animation runs and no layout is requested, and the next
        // measure outside an animation picks the matching height.
        this.isExpandingStatus = status;
    }

    /**
     * 查询展开状态
     *
     * @return 当前展开状态
     */
    public boolean getExpandingStatus() {
        return isExpandingStatus;
    }


    /**
     * 动画
     *
     * @param status 当前状态
     */
    private void setAnimatorStatus(boolean status) {
        //更改展开状态
        isExpandingStatus = status;
        if (mExpandingStatusListener != null) {
            //修改展开状态
            mExpandingStatusListener.expandingStatusChange(status);
        }
        //如果正在执行动画，则取消
        if (va != null) {
            // The cancel must come before va is reassigned, because the old animator's cancel and
            // end callbacks set va to null and clear the animating flag.
            va.cancel();
        }
        if (status) {
            // Starting from mCurrentHeight lets a reversal in the middle of an animation continue
            // from the height on screen; e.g. collapsing at 70 of 92 animates from 70 down to 40.
            va = ValueAnimator.ofInt(mCurrentHeight, mTotalHeight);
        } else {
            va = ValueAnimator.ofInt(mCurrentHeight, mSingleRowHeight);
        }
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //取出高度并更新布局
                int currentValue = (int) animation.getAnimatedValue();
                mCurrentHeight = currentValue;
                // Needs the view to have layout params; setting their height and requesting layout
                // resizes the view, and onMeasure returns this same value through mCurrentHeight
                // while isAnimatorStatus is true.
                LabelGroupLayout.this.getLayoutParams().height = currentValue;
                LabelGroupLayout.this.requestLayout();
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimatorStatus = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the flag lets the next measure pass recompute both heights from the row
                // count.
                isAnimatorStatus = false;
                va = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimatorStatus = false;
                va = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.setDuration(EXPANDING_ANIMATION_TIME);
        va.start();
    }


    /**
     * The running expand/collapse animator, or null when none runs; setAnimatorStatus and
     * resetStatus both use it.
     */
    ValueAnimator va;
    /**
     * 特殊标签的标记
     */
    private static final String SPECIAL_TYPE = "special";
    /**
     * 普通标签的标记
     */
    private static final String COMMON_TYPE = "common";
    /**
     * 展开收回动画执行时间
     */
    private static final int EXPANDING_ANIMATION_TIME = 250;
    /**
     * 特殊字段
     */
    private static final String SPECIAL_WORD = "品牌联盟";


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int rowCount = 1;
        int rowWidth = 0;
        // This first pass counts rows with the same clamp and gap as onMeasure and stores the
        // result in mTotalRow for expandingChange and isNeedHide.
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth() < width ? childView.getMeasuredWidth() : width;
            if (rowWidth + childWidth > width) {
                rowCount++;
                rowWidth = childWidth;
            } else {
                rowWidth += childWidth;
            }
            rowWidth += RIGHT_SPACE;
            // Each child is first given an empty rectangle, so children that the collapsed branch
            // never places end up with zero size.
            childView.layout(0, 0, 0, 0);
        }
        //记录总行数
        mTotalRow = rowCount;
        // 循环设置子View位置
        int each_left = 0;
        int current_row = 0;
        //多行且收起时，只摆放第一行，并保证品牌联盟标签显示在第一行
        if (mTotalRow > DEFAULT_ROW && mInvoiceTv != null && !isExpandingStatus) {
            boolean hasInvoice = false;
            int widthInvoice = mInvoiceTv.getMeasuredWidth();
            int heightInvoice = mInvoiceTv.getMeasuredHeight();
            int height = heightInvoice;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                //获取childview的位置信息
                final int child_width = child.getMeasuredWidth() < width ? child.getMeasuredWidth() : width;
                final int child_height = child.getMeasuredHeight();
                //品牌联盟还没摆放时，需要为它预留位置
                if (each_left + child_width > (hasInvoice ? width : (width - RIGHT_SPACE - widthInvoice))) {
                    //第一行放不下，后面的标签不再摆放
                    height = child_height;
                    // The first label that does not fit ends the row, and its height is used for
                    // the special label if that label still has to be placed.
                    break;
                }
                child.layout(each_left, 0, each_left + child_width, child_height);
                each_left += child_width;
                each_left += RIGHT_SPACE;
                if (SPECIAL_TYPE.equals((String) child.getTag())) {
                    //标记一下品牌联盟标签已经摆放在第一行
                    hasInvoice = true;
                }
            }
            // A special label that comes later in the list is put at the end of the first row, in
            // the space kept for it.
            if (!hasInvoice) {
                mInvoiceTv.layout(each_left, 0, each_left + widthInvoice, height);
            }
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);

                //获取childview的位置信息
                final int child_width = child.getMeasuredWidth() < width ? child.getMeasuredWidth() : width;
                final int child_height = child.getMeasuredHeight();
                // Expanded or no-hidden-rows case: labels flow left to right and wrap, and each
                // row's top is row * (childHeight + ROW_SPACE); e.g. with height 40 and gap 12,
                // row 1 starts at y 52.
                if (each_left + child_width <= width) {
                    child.layout(each_left, current_row * (child_height + ROW_SPACE), each_left + child_width, current_row * (ROW_SPACE + child_height) + child_height);
                    each_left += child_width;
                } else {
                    current_row++;
                    each_left = 0;
                    child.layout(each_left, current_row * (child_height + ROW_SPACE), each_left + child_width, current_row * (ROW_SPACE + child_height) + child_height);
                    each_left += child_width;
                }
                each_left += RIGHT_SPACE;
            }
        }
        //通知外部布局已变化
        if (mExpandingStatusListener != null) {
            // Called after every layout pass, including the ones caused by each animation frame.
            mExpandingStatusListener.layoutChange();
        }
    }

}
