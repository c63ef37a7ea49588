/*
 * Shows a tappable "nearby N more" line and, under it, a list of the brand-combined shops of a
 * ShopItemModel that expands and collapses by animating the list's layout height. setData binds
 * the model, hides the whole layout when there are no shops, fills the adapter, then measures the
 * list to get the expanded height and sets the starting height from the model's expanded flag. A
 * throttled click on the tips line runs animateHeight, which animates between currentHeight and 0
 * or expandedHeight and writes the model's expanded flag only when the animation ends. The fields
 * expandedHeight, currentHeight and animator are shared by setData, the click listener and the
 * animation callbacks.
 */
package me.ele.star.atme.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;

import java.util.List;

import me.ele.star.atme.R;
import me.ele.star.atme.model.ShopItemModel;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.widget.BrandCombineShopListView;

public class ShopCombineInfoLayout extends RelativeLayout {
    /**
     * Animation length in milliseconds, as passed to ValueAnimator.setDuration.
     */
    private static final int ANIMATION_DURATION = 250;

    public ShopCombineInfoLayout(Context context) {
        super(context);
        initView(context);
    }


    public ShopCombineInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopCombineInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private Context context;
    private TextView tipsView;
    private BrandCombineShopListView shopListView;

    private ShopItemModel itemModel;
    private List<ShopItemModel.BrandCombineShops> brandCombineShops;
    private final PressAlphaTouchListener touchListener = new PressAlphaTouchListener();
    /**
     * Full list height from measureListHeight, recomputed on every setData with shops.
     */
    private int expandedHeight = 0;
    /**
     * Last height written to the list; the next animation starts here, so a reversed click
     * continues from the midway height instead of jumping.
     */
    private int currentHeight = 0;
    /**
     * Non-null only while an animation runs; the end and cancel callbacks reset it to null.
     */
    private ValueAnimator animator;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // During an expand the model still reads collapsed, so !false = true reverses it into
            // a collapse from currentHeight.
            if (!ClickThrottle.isFastClick(v) && itemModel != null) {
                // The current state, or the target of a running animation, is passed as the
                // collapse flag: an expanded list collapses and a collapsed one expands.
                animateHeight(animator != null ? !itemModel.isExpanded() : itemModel.isExpanded());
            }
        }
    };

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout, so the lookups below search this view.
        View view = inflate(context, R.layout.shop_combine_layout, this);
        tipsView = (TextView) view.findViewById(R.id.shop_combine_tips);
        shopListView = (BrandCombineShopListView) view.findViewById(R.id.shop_combine_list_layout);
        // The touch listener gives press feedback; clicks still reach clickListener.
        tipsView.setOnTouchListener(touchListener);
        tipsView.setOnClickListener(clickListener);
    }

    public void setData(final ShopItemModel model) {
        if (model != null) {
            // Stops a running animation before the fields are replaced; its callbacks still see
            // the old model because itemModel is reassigned after this.
            if (animator != null) {
                animator.cancel();
            }
            itemModel = model;
            brandCombineShops = model.getBrandCombineShops();
            if (brandCombineShops != null && brandCombineShops.size() > 0) {
                setVisibility(VISIBLE);
                tipsView.setText("附近还有 " + model.getBrandCombineShops().size() + " 家");
                // Up arrow for an expanded model, down for a collapsed one.
                tipsView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        model.isExpanded() ? R.drawable.shoplist_unfold_arrow_up : R.drawable.shoplist_unfold_arrow_down,
                        0);
                // The adapter is attached once; later binds only refresh it, since it reads
                // brandCombineShops directly.
                if (shopListView.getAdapter() != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    shopListView.setAdapter(adapter);
                }
                // Must run after the adapter is set, because it measures rows from it and also
                // sets the list height to match the expanded flag, keeping currentHeight equal to
                // the real height.
                expandedHeight = measureListHeight();
                currentHeight = model.isExpanded() ? expandedHeight : 0;
                shopListView.setVisibility(VISIBLE);
            } else {
                // No shops hides the whole layout, but itemModel and brandCombineShops still hold
                // the new model.
                setVisibility(GONE);
            }
        }
    }

    /**
     * Returns the summed row height with the dividers between the measured rows. When a model is
     * bound it also sets the list's layout height: that height when expanded, 0 when collapsed.
     */
    private int measureListHeight() {
        int listHeight = 0;
        ListAdapter adapter = shopListView.getAdapter();
        if (adapter != null) {
            // Up to five shops are measured in full.
            if (adapter.getCount() <= 5) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    View listItem = adapter.getView(i, null, shopListView);
                    // Zero specs mean UNSPECIFIED in both directions, so each row reports the
                    // height it wants.
                    listItem.measure(0, 0);
                    listHeight += listItem.getMeasuredHeight();
                }
            } else {
                // More than five shops: measure four and a half rows so the list hints at the rest
                for (int i = 0; i < 5; i++) {
                    View listItem = adapter.getView(i, null, shopListView);
                    listItem.measure(0, 0);
                    // Rows of 100px with 8 shops give 4 * 100 + 50 = 450 before dividers.
                    listHeight = i == 4 ? listHeight + listItem.getMeasuredHeight() / 2 : listHeight + listItem.getMeasuredHeight();
                }
            }
            // Dividers only between measured rows: 3 shops give 2, 8 shops give min(8, 5) - 1 = 4,
            // and 0 shops give max(-1, 0) = 0.
            listHeight += shopListView.getDividerHeight() * Math.max(Math.min(adapter.getCount(), 5) - 1, 0);
            if (itemModel != null) {
                final ViewGroup.LayoutParams layoutParams = shopListView.getLayoutParams();
                int layoutHeight = 0;
                if (itemModel.isExpanded()) {
                    // With 3 rows of 100px and a 1px divider: 300 + 1 * 2 = 302.
                    layoutHeight = listHeight;
                }
                // A collapsed model gets height 0, which hides the rows while the list stays
                // VISIBLE.
                layoutParams.height = layoutHeight;
                shopListView.setLayoutParams(layoutParams);
            }
        }
        return listHeight;
    }

    /**
     * collapse true animates currentHeight down to 0; false animates it up to expandedHeight.
     */
    private void animateHeight(final boolean collapse) {
        if (shopListView == null) {
            return;
        }

        // Cancelling first keeps two animators from writing the height at once.
        if (animator != null) {
            animator.cancel();
        }

        if (collapse) {
            animator = ValueAnimator.ofInt(currentHeight, 0);
        } else {
            animator = ValueAnimator.ofInt(currentHeight, expandedHeight);
        }

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the value into the list's layout params and requests a layout,
                // which drives the visible expand or collapse.
                int height = (Integer) animation.getAnimatedValue();
                currentHeight = height;
                shopListView.getLayoutParams().height = height;
                shopListView.requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (tipsView != null) {
                    tipsView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            !collapse ? R.drawable.shoplist_unfold_arrow_up : R.drawable.shoplist_unfold_arrow_down, 0);
                    // When expanding a list longer than five shops, it scrolls back to the first
                    // row so the half row shows at the bottom.
                    if (!collapse && brandCombineShops != null && 5 < brandCombineShops.size()) {
                        shopListView.setSelection(0);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (tipsView != null) {
                    // The expanded flag changes only here, so clicks during the animation still
                    // read the earlier state.
                    itemModel.setExpanded(!collapse);
                }
                animator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animator = null;
                // Restore the arrow of the state before the animation
                if (tipsView != null) {
                    tipsView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            collapse ? R.drawable.shoplist_unfold_arrow_up : R.drawable.shoplist_unfold_arrow_down, 0);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    /**
     * Rows come from the brandCombineShops field, so a new list needs notifyDataSetChanged to
     * show.
     */
    private final BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return brandCombineShops != null ? brandCombineShops.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getShopAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ShopCombineItem combineItem;
            // A recycled view is reused only if it is a ShopCombineItem; otherwise a new item is
            // built.
            if (convertView != null && convertView instanceof ShopCombineItem) {
                combineItem = (ShopCombineItem) convertView;
            } else {
                combineItem = new ShopCombineItem(context);
            }
            if (brandCombineShops != null && position >= 0 && position < brandCombineShops.size()) {
                ShopItemModel.BrandCombineShops model = brandCombineShops.get(position);
                combineItem.setShopMergeItemData(model);
                if (itemModel != null) {
                    // Passes the model's position and this row's index to setStatData.
                    combineItem.setStatData(itemModel.getPosition(), position);
                }
                // The last row hides its bottom divider; every other row shows it.
                if (brandCombineShops.size() - 1 == position) {
                    combineItem.setDividerBottomVisible(GONE);
                } else {
                    combineItem.setDividerBottomVisible(VISIBLE);
                }
                return combineItem;
            }
            // Returns null for a position outside the current list.
            return null;
        }

        // Bounds-checked lookup that returns null when the list is missing or the index is out of
        // range.
        public ShopItemModel.BrandCombineShops getShopAt(int postion) {
            if (brandCombineShops != null && postion >= 0 && postion < brandCombineShops.size()) {
                return brandCombineShops.get(postion);
            }
            return null;
        }
    };
}
