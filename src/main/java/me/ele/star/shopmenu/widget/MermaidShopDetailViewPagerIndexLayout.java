/*
 * Draws a row of page dots for a pager and moves the highlight from one dot to another. The layout
 * inflates a container, and dots are added to it one at a time or in a batch. Each dot holds a
 * view with the index_dot id, whose height and background mark it as selected or not. Selection
 * can jump at once or animate: the old dot shrinks, and half a duration later the new dot grows,
 * with the shared selectedIndex updated only when the grow ends. Clearing cancels any animation,
 * removes every dot and resets the index to zero.
 */
package me.ele.star.shopmenu.widget;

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

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * MermaidShopDetailViewPager的索引
 *
 */
public class MermaidShopDetailViewPagerIndexLayout extends RelativeLayout {

  /**
   * Each animation runs 280 ms. The grow starts after half of this, 140 ms, so the two overlap for
   * 140 ms and a switch takes 420 ms in all.
   */
  public static final long ANIMATION_DURATION = 280L;
  public static final int UNSELECTED_DOT_DP = 4;
  public static final int SELECTED_DOT_DP = 6;

  public LinearLayout indexContainer;

  /**
   * Pixel sizes from the dp constants, e.g. 8 and 12 px at a density of 2. The unselected size
   * also decides which drawable a dot gets in setDotHeight.
   */
  public final int unselectedDotSize;
  public final int selectedDotSize;

  // 当前选中的position
  public int selectedIndex = 0;

  /**
   * Non-null only while an animation is pending or running. Each animator sets its own field back
   * to null on end or cancel.
   */
  public ValueAnimator shrinkAnimator;
  public ValueAnimator growAnimator;

  public Context context;

  public MermaidShopDetailViewPagerIndexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    this.context = context;
    unselectedDotSize = Utils.dip2px(context, UNSELECTED_DOT_DP);
    selectedDotSize = Utils.dip2px(context, SELECTED_DOT_DP);

    initView();
  }

  public MermaidShopDetailViewPagerIndexLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.context = context;
    unselectedDotSize = Utils.dip2px(context, UNSELECTED_DOT_DP);
    selectedDotSize = Utils.dip2px(context, SELECTED_DOT_DP);

    initView();
  }

  public MermaidShopDetailViewPagerIndexLayout(Context context) {
    super(context);

    this.context = context;
    unselectedDotSize = Utils.dip2px(context, UNSELECTED_DOT_DP);
    selectedDotSize = Utils.dip2px(context, SELECTED_DOT_DP);

    initView();
  }

  /**
   * 初始化view
   */
  private void initView() {
    LayoutInflater inflater = LayoutInflater.from(context);

    View view = inflater.inflate(
        ShopMenuResources.LayoutRes2.mermaid_shop_detail_index_layout,
        this
    );
    // Every dot method below works on this container and does nothing if it was not found.
    indexContainer = (LinearLayout) view.findViewById(ShopMenuResources.IdRes2.mermaid_viewpager_index_parent_layout);
  }

  public void addDot() {
    if (indexContainer != null) {
      LayoutInflater inflater = LayoutInflater.from(context);

      View view = inflater.inflate(
          ShopMenuResources.LayoutRes2.layout_index,
          null
      );
      // Appends one dot after the existing ones. It is not resized until a selection method runs.
      indexContainer.addView(view);
    }
  }

  public void setVisibilityIndex(int index, int visible) {
    // ViewGroup.getChildAt returns null for an index out of range, so such an index is ignored.
    if (indexContainer != null && indexContainer.getChildAt(index) != null) {
      indexContainer.getChildAt(index).setVisibility(visible);
    }
  }

  /**
   * 设置指示器
   *
   * @param count indicator数目
   */
  public void setView(int count) {
    if (indexContainer != null) {
      LayoutInflater inflater = LayoutInflater.from(context);

      // Adds count dots after any already present without clearing them, and zero or a negative
      // count adds none. Call clearDots first to rebuild the row.
      for (int i = 0; i < count; i++) {
        View view = inflater.inflate(
            ShopMenuResources.LayoutRes2.layout_index,
            null
        );
        indexContainer.addView(view);
      }
    }
  }

  public void setSelectStatusWithoutAnim(int position) {
    // Sizes every dot at once. An out-of-range position changes nothing, selectedIndex included.
    if (indexContainer != null && position >= 0 && position < indexContainer.getChildCount()) {
      for (int i = 0; i < indexContainer.getChildCount(); i++) {
        View indexView = indexContainer.getChildAt(i).findViewById(ShopMenuResources.IdRes2.index_dot);
        setDotHeight(indexView, position == i ? selectedDotSize : unselectedDotSize);
      }

      selectedIndex = position;
    }
  }

  public void setSelectStatus(final int position) {
    // An out-of-range position does nothing. Pending animations finish at once, then reselecting the
    // current dot does nothing.
    if (indexContainer == null || position < 0 || position >= indexContainer.getChildCount()) {
      return;
    }
    // end() makes each pending animator jump to its end and run its end listener, so a grow still
    // in flight sets selectedIndex to its own position before the check below.
    if (shrinkAnimator != null) {
      shrinkAnimator.end();
    }
    if (growAnimator != null) {
      growAnimator.end();
    }
    if (selectedIndex == position) {
      return;
    }

    // Shrinks the old dot, which is still selectedIndex because that field only changes when the
    // grow ends.
    shrinkAnimator = ValueAnimator.ofInt(selectedDotSize, unselectedDotSize);
    shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        View indexView = indexContainer.getChildAt(selectedIndex).findViewById(ShopMenuResources.IdRes2.index_dot);
        setDotHeight(indexView, (int) animation.getAnimatedValue());
      }
    });
    shrinkAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    shrinkAnimator.setDuration(ANIMATION_DURATION);
    shrinkAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // Restores every dot to its settled size before shrinking, so stray sizes left by earlier
        // calls don't show.
        for (int i = 0; i < indexContainer.getChildCount(); i++) {
          View indexView = indexContainer.getChildAt(i).findViewById(ShopMenuResources.IdRes2.index_dot);
          setDotHeight(indexView, selectedIndex == i ? selectedDotSize : unselectedDotSize);
        }
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        View indexView = indexContainer.getChildAt(selectedIndex).findViewById(ShopMenuResources.IdRes2.index_dot);
        setDotHeight(indexView, unselectedDotSize);

        shrinkAnimator = null;
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        setSelectStatusWithoutAnim(selectedIndex);
        shrinkAnimator = null;
      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    shrinkAnimator.start();

    growAnimator = ValueAnimator.ofInt(unselectedDotSize, selectedDotSize);
    growAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        View indexView = indexContainer.getChildAt(position).findViewById(ShopMenuResources.IdRes2.index_dot);

        setDotHeight(indexView, (int) animation.getAnimatedValue());
      }
    });
    growAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    growAnimator.setDuration(ANIMATION_DURATION);
    // Delaying by half the duration makes the new dot start growing while the old one is halfway
    // shrunk.
    growAnimator.setStartDelay(ANIMATION_DURATION / 2);
    growAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // Flattens every dot but the old one, the target included, so the target grows from the
        // small size while the old dot keeps shrinking.
        for (int i = 0; i < indexContainer.getChildCount(); i++) {
          if (selectedIndex != i) {
            View indexView = indexContainer.getChildAt(i).findViewById(ShopMenuResources.IdRes2.index_dot);
            setDotHeight(indexView, unselectedDotSize);
          }
        }
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        for (int i = 0; i < indexContainer.getChildCount(); i++) {
          View indexView = indexContainer.getChildAt(i).findViewById(ShopMenuResources.IdRes2.index_dot);
          setDotHeight(indexView, position == i ? selectedDotSize : unselectedDotSize);
        }

        // Only here does the selection change. Until then the shrink listener still points at the
        // old dot.
        selectedIndex = position;

        growAnimator = null;
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        // On cancel, snaps all dots back to the old selection rather than the target.
        setSelectStatusWithoutAnim(selectedIndex);

        growAnimator = null;
      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    growAnimator.start();
  }

  public void clearDots() {
    if (indexContainer != null) {
      // cancel() runs the cancel listeners, which redraw the old selection and null the fields,
      // before the dots are removed.
      if (shrinkAnimator != null) {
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
    layoutParams.height = height;
    view.setLayoutParams(layoutParams);

    // Only the exact unselected height gets the unselected drawable. Any in-between height, e.g.
    // 10 px between 8 and 12, shows the selected one.
    int drawableResId = unselectedDotSize == height
        ? ShopMenuResources.Drawable2.mermaid_viewpager_unselect_dot
        : ShopMenuResources.Drawable2.mermaid_viewpager_select_dot;
    view.setBackground(getResources().getDrawable(drawableResId));
  }
}
