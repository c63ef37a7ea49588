/*
 * Shows a row of page-indicator dots in which one dot is drawn taller, with the selected drawable,
 * to mark the current page. The constructors inflate a layout and find the dot container. The add
 * methods append dots, which the select methods then resize through setDotHeight. setSelectStatus
 * animates a change in two overlapping steps: the old dot shrinks and, after a delay, the new dot
 * grows. The shared state is selectedIndex together with the two animator fields, which are
 * non-null only while a transition is pending or running.
 */
package com.rallavik.shopmenu.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.shopmenu.ShopMenuResources;

/**
 * 美人鱼 店铺详情 viewPager外层index布局
 **/
public class MermaidShopDetailViewPagerIndexLayout extends RelativeLayout {
    /**
     * Kept for the inflations in initViews, addIndexDot and setView.
     */
    private Context context;
    //内部指示器
    private LinearLayout indexContainer;

    //当前选中
    private int selectedIndex = 0;
    //动画时长
    private static final long ANIMATION_DURATION_MS = 280;

    /**
     * setDotHeight picks the drawable by comparing a height with the unselected size, so these two
     * sizes must stay different.
     */
    private static final int UNSELECTED_DOT_SIZE_DP = 4;
    private static final int SELECTED_DOT_SIZE_DP = 6;

    /**
     * Computed once per instance by Utils.dip2px from the dp constants, before initViews runs.
     */
    private final int unselectedDotSize;
    private final int selectedDotSize;

    /**
     * Each listener sets its own field back to null on end or cancel; setSelectStatus ends these
     * animators and removeAllDots cancels them.
     */
    ValueAnimator shrinkAnimator;
    ValueAnimator growAnimator;


    public MermaidShopDetailViewPagerIndexLayout(Context context) {
        super(context);
        this.context = context;
        this.unselectedDotSize = Utils.dip2px(context, UNSELECTED_DOT_SIZE_DP);
        this.selectedDotSize = Utils.dip2px(context, SELECTED_DOT_SIZE_DP);
        initViews();
    }

    public MermaidShopDetailViewPagerIndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.unselectedDotSize = Utils.dip2px(context, UNSELECTED_DOT_SIZE_DP);
        this.selectedDotSize = Utils.dip2px(context, SELECTED_DOT_SIZE_DP);
        initViews();
    }

    public MermaidShopDetailViewPagerIndexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.unselectedDotSize = Utils.dip2px(context, UNSELECTED_DOT_SIZE_DP);
        this.selectedDotSize = Utils.dip2px(context, SELECTED_DOT_SIZE_DP);
        initViews();
    }

    private void initViews() {
        // The layout is attached to this view. If the container id is not found, indexContainer
        // stays null and every public method then does nothing.
        View mView = LayoutInflater.from(context).inflate(ShopMenuResources.LayoutRes.mermaid_shop_detail_index_layout, this);
        indexContainer = (LinearLayout) mView.findViewById(ShopMenuResources.IdRes.mermaid_viewpager_index_parent_layout);
    }

    /***
     * 新增指示器
     */
    public void addIndexDot() {
        if (indexContainer != null) {
            // Inflated with no parent, so the dot's root layout attributes are not applied;
            // addView gives it the container's default layout params.
            indexContainer.addView(LayoutInflater.from(context).inflate(ShopMenuResources.LayoutRes.layout_index, null));
        }
    }

    /***
     * 设置显示
     */
    public void setVisibilityIndex(int location, int visible) {
        // ViewGroup.getChildAt returns null for an index out of range, so a bad location is
        // ignored; visible takes a View visibility constant.
        if (indexContainer != null && indexContainer.getChildAt(location) != null) {
            indexContainer.getChildAt(location).setVisibility(visible);
        }
    }

    /***
     * 新建指示器数量
     */
    public void setView(int count) {
        if (indexContainer != null) {
            // Appends to any dots already present without clearing them; a count of zero or less
            // adds nothing. Call removeAllDots first to rebuild the row.
            for (int i = 0; i < count; i++) {
                indexContainer.addView(LayoutInflater.from(context).inflate(ShopMenuResources.LayoutRes.layout_index, null));
            }
        }
    }

    /***
     * 设置当前选中 不做动画
     */
    public void setSelectStatusWithoutAnim(int position) {
        // An out-of-range position changes nothing, not even selectedIndex. Animators that are
        // running are not stopped here.
        if (indexContainer != null && position >= 0 && position < indexContainer.getChildCount()) {
            for (int i = 0; i < indexContainer.getChildCount(); i++) {
                setDotHeight(indexContainer.getChildAt(i).findViewById(ShopMenuResources.IdRes.index_dot), (position == i ? selectedDotSize : unselectedDotSize));
            }
            selectedIndex = position;
        }
    }

    /**
     * 设置当前选中
     */
    public void setSelectStatus(final int position) {
        // Pending animations finish at once first. Then it is skipped when position is already
        // selected or outside the dots. selectedIndex keeps the old value until the grow animation
        // ends, so shrink updates keep targeting the old dot.
        if (shrinkAnimator != null) {
            // end() jumps to the final value and runs onAnimationEnd. Ending a grow therefore
            // commits its target first. For example, a 0→1 call followed by a 1→2 call within 420
            // ms sets selectedIndex to 1, then shrinks dot 1 and grows dot 2.
            shrinkAnimator.end();
        }
        if (growAnimator != null) {
            growAnimator.end();
        }
        // A new layout starts with selectedIndex 0, so a first call of setSelectStatus(0) does
        // nothing.
        if (selectedIndex != position && indexContainer != null && position >= 0 && position < indexContainer.getChildCount()) {
            //第一个动画，用于将原位置恢复
            shrinkAnimator = ValueAnimator.ofInt(selectedDotSize, unselectedDotSize);
            shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    setDotHeight(indexContainer.getChildAt(selectedIndex).findViewById(ShopMenuResources.IdRes.index_dot), (int) valueAnimator.getAnimatedValue());
                }
            });
            shrinkAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            shrinkAnimator.setDuration(ANIMATION_DURATION_MS);
            shrinkAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Sets every dot to the state of the committed selection, so any dot left at a
                    // middle height starts again from its proper size.
                    for (int i = 0; i < indexContainer.getChildCount(); i++) {
                        setDotHeight(indexContainer.getChildAt(i).findViewById(ShopMenuResources.IdRes.index_dot), (selectedIndex == i ? selectedDotSize : unselectedDotSize));
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Sets the exact unselected size, so the unselected drawable is used. The
                    // interpolated value alone might not match it exactly.
                    setDotHeight(indexContainer.getChildAt(selectedIndex).findViewById(ShopMenuResources.IdRes.index_dot), unselectedDotSize);
                    shrinkAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    // Puts the dots back to the committed selection, because selectedIndex still
                    // holds the old index here.
                    setSelectStatusWithoutAnim(selectedIndex);
                    shrinkAnimator = null;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            shrinkAnimator.start();

            //在新位置生成大球
            growAnimator = ValueAnimator.ofInt(unselectedDotSize, selectedDotSize);
            growAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    setDotHeight(indexContainer.getChildAt(position).findViewById(ShopMenuResources.IdRes.index_dot), (int) valueAnimator.getAnimatedValue());
                }
            });
            growAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            growAnimator.setDuration(ANIMATION_DURATION_MS);
            // Half the duration, so the new dot starts growing while the old one is still
            // shrinking.
            growAnimator.setStartDelay(140);
            growAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // This also sets the new dot to the small size, so it grows from the
                    // unselected size.
                    for (int i = 0; i < indexContainer.getChildCount(); i++) {
                        if (selectedIndex != i)
                            setDotHeight(indexContainer.getChildAt(i).findViewById(ShopMenuResources.IdRes.index_dot), unselectedDotSize);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    for (int i = 0; i < indexContainer.getChildCount(); i++) {
                        // Writes the final size for every dot, then commits the new index.
                        setDotHeight(indexContainer.getChildAt(i).findViewById(ShopMenuResources.IdRes.index_dot), (position == i ? selectedDotSize : unselectedDotSize));
                    }
                    selectedIndex = position;
                    growAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    setSelectStatusWithoutAnim(selectedIndex);
                    growAnimator = null;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            growAnimator.start();

        }
    }

    /***
     * 移除所有指示灯
     */
    public void removeAllDots() {
        if (indexContainer != null) {
            // Running animations are cancelled and selectedIndex goes back to 0. After adding dots
            // again, use setSelectStatusWithoutAnim to mark one.
            if (shrinkAnimator != null) {
                // cancel runs onAnimationCancel, which resizes dots through selectedIndex, so it
                // must happen while the children still exist, before removeAllViews.
                shrinkAnimator.cancel();
            }
            if (growAnimator != null) {
                growAnimator.cancel();
            }
            indexContainer.removeAllViews();
            selectedIndex = 0;
        }
    }

    private void setDotHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The existing params are changed and then set again so a new layout pass is requested;
        // the width is left as it was.
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);

        // Any height other than the unselected size, including the middle heights during
        // animation, gets the selected drawable.
        int resId = (unselectedDotSize == height ? ShopMenuResources.DrawableRes.mermaid_viewpager_unselect_dot : ShopMenuResources.DrawableRes.mermaid_viewpager_select_dot);
        view.setBackground(getResources().getDrawable(resId));
    }
}
