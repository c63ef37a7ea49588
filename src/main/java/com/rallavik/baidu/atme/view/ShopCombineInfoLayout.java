/*
 * Shows a tappable count of a shop item's combined nearby shops and a list of them that folds and
 * unfolds by animating the list's layout height. `setData` binds an item, measures the open height
 * and sizes the list from the item's expanded flag. Taps run `animateToggle`, which animates from
 * the current height, so a tap during a run reverses it. The expanded flag lives on the
 * `ShopItemModel` and is flipped only when a run ends. `animator`, `currentHeight` and
 * `collapsedHeight` are shared between binding, measuring and the animation callbacks.
 */
package com.rallavik.baidu.atme.view;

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

import com.baidu.lbs.waimai.waimaihostutils.widget.BrandCombineShopListView;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.ShopItemModel;

import java.util.List;

/**
 * 商家合并展开layout
 */
public class ShopCombineInfoLayout extends RelativeLayout {

    private static final int ANIMATION_DURATION = 250;

    private TextView tipsView;
    private BrandCombineShopListView listView;

    private Context context;

    private ShopItemModel shopItem;
    private List<ShopItemModel.BrandCombineShops> combineShops;
    private ValueAnimator animator;

    /**
     * Height the list opens to, from `measureListHeight`; folding always targets 0.
     */
    private int collapsedHeight = 0;
    /**
     * Height last given to the list, updated each animation frame, so a reversed toggle starts
     * from where the previous run stopped.
     */
    private int currentHeight = 0;

    private final AlphaOnTouchListener touchListener = new AlphaOnTouchListener();

    public ShopCombineInfoLayout(Context context) {
        super(context);
        init(context);
    }

    public ShopCombineInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopCombineInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = inflate(context, AtmeResources.Layout.shop_combine_layout, this);
        tipsView = (TextView) view.findViewById(AtmeResources.Id.shop_combine_tips);
        listView = (BrandCombineShopListView) view.findViewById(AtmeResources.Id.shop_combine_list_layout);
        tipsView.setOnTouchListener(touchListener);
        tipsView.setOnClickListener(toggleListener);
    }

    private final OnClickListener toggleListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (shopItem != null) {
                // The argument is the state before the toggle, or the target of a running
                // animation: true folds the list to 0, false opens it to collapsedHeight.
                animateToggle(animator != null ? !shopItem.isExpanded() : shopItem.isExpanded());
            }
        }
    };

    /**
     * Null input is ignored. A running animation is cancelled first; cancel fires
     * onAnimationCancel and then onAnimationEnd, so the previous item's flag is flipped and
     * `animator` cleared before the new item is bound.
     */
    public void setData(ShopItemModel shopItem) {
        if (shopItem != null) {
            if (animator != null) {
                animator.cancel();
            }
            this.shopItem = shopItem;
            combineShops = shopItem.getBrandCombineShops();
            if (combineShops != null && combineShops.size() > 0) {
                setVisibility(VISIBLE);
                // For example, three combined shops give 附近还有 3 家; the arrow points up when the
                // item is already expanded.
                tipsView.setText("附近还有 " + shopItem.getBrandCombineShops().size() + " 家");
                tipsView.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        shopItem.isExpanded() ? AtmeResources.Drawable2.shoplist_unfold_arrow_up
                                : AtmeResources.Drawable2.shoplist_unfold_arrow_down,
                        0);
                // The adapter is attached once and later binds only notify it, since it reads
                // `combineShops` from this view.
                if (listView.getAdapter() != null) {
                    shopAdapter.notifyDataSetChanged();
                } else {
                    listView.setAdapter(shopAdapter);
                }

                // Measuring also sets the list's height, so an expanded item shows fully and a
                // folded one at 0 without any animation.
                collapsedHeight = measureListHeight();
                currentHeight = shopItem.isExpanded() ? collapsedHeight : 0;
                listView.setVisibility(VISIBLE);
            } else {
                // An item with a null or empty shop list hides the whole layout.
                setVisibility(GONE);
            }
        }
    }

    private int measureListHeight() {
        int totalHeight = 0;
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return totalHeight;
        }

        // At most five rows count. With more than five, the fifth counts at half height, leaving a
        // half-visible row; e.g. six 60 px rows give 4×60 + 30 = 270 before dividers.
        if (adapter.getCount() <= 5) {
            // Each row is a fresh adapter view measured unconstrained, so its natural content
            // height is counted.
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, listView);

                int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                listItem.measure(widthMeasureSpec, heightMeasureSpec);

                totalHeight += listItem.getMeasuredHeight();
            }
        } else {
            for (int i = 0; i < 5; i++) {
                View listItem = adapter.getView(i, null, listView);

                int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                listItem.measure(widthMeasureSpec, heightMeasureSpec);

                if (i == 4) {
                    totalHeight += listItem.getMeasuredHeight() / 2;
                } else {
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
        }

        // Dividers between counted rows: six rows with 1 px dividers add 4, giving 274; one row
        // adds none; an empty adapter gives max(-1, 0) = 0.
        totalHeight += listView.getDividerHeight() * Math.max(Math.min(adapter.getCount(), 5) - 1, 0);
        // Also sets the list's layout height: the total, dividers between the measured rows
        // included, when expanded, 0 when folded.
        if (shopItem != null) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = shopItem.isExpanded() ? totalHeight : 0;
            listView.setLayoutParams(params);
        }
        return totalHeight;
    }

    /**
     * 商家合并展开操作
     */
    private void animateToggle(final boolean expand) {
        // true animates from `currentHeight` down to 0, false up to `collapsedHeight`. For
        // example, a tap at 150 px while opening toward 270 folds from 150 to 0.
        if (listView != null) {
            // Cancelling the old run clears `animator` through its cancel callback before the new
            // run is created.
            if (animator != null) {
                animator.cancel();
            }
            if (expand) {
                animator = ValueAnimator.ofInt(currentHeight, 0);
            } else {
                animator = ValueAnimator.ofInt(currentHeight, collapsedHeight);
            }
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame stores the height and writes it into the list's params;
                    // `requestLayout` applies it.
                    Integer value = (Integer) animation.getAnimatedValue();
                    currentHeight = value.intValue();
                    ViewGroup.LayoutParams params = listView.getLayoutParams();
                    params.height = value.intValue();
                    listView.requestLayout();
                }
            });

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The arrow switches as soon as a run starts: down while folding, up while
                    // opening.
                    if (tipsView != null) {
                        tipsView.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                expand ? AtmeResources.Drawable2.shoplist_unfold_arrow_down
                                        : AtmeResources.Drawable2.shoplist_unfold_arrow_up,
                                0);
                        // Opening a list of more than five shops scrolls it back to the first row.
                        if(!expand && combineShops != null && 5 < combineShops.size()) {
                            listView.setSelection(0);
                        }
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (tipsView != null) {
                        // The flag flips only when a run ends, cancelled runs included. During a
                        // run `isExpanded` still gives the pre-toggle state, which the click
                        // listener relies on.
                        shopItem.setExpanded(!expand);
                    }
                    animator = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animator = null;

                    // The arrow goes back to the direction it had before this run.
                    if (tipsView != null) {
                        tipsView.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                expand ? AtmeResources.Drawable2.shoplist_unfold_arrow_up
                                        : AtmeResources.Drawable2.shoplist_unfold_arrow_down,
                                0);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // Each toggle lasts 250 ms, whatever the distance.
            animator.setDuration(ANIMATION_DURATION);
            animator.start();
        }
    }

    /**
     * Serves `combineShops` to the list; the count is 0 while it is null.
     */
    private final BaseAdapter shopAdapter = new BaseAdapter() {
        @Override
        public Object getItem(int position) {
            return getShop(position);
        }

        @Override
        public int getCount() {
            return combineShops == null ? 0 : combineShops.size();
        }

        public ShopItemModel.BrandCombineShops getShop(int position) {
            if (combineShops != null && position >= 0 && position < combineShops.size()) {
                return combineShops.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopCombineItem item = null;
            // A recycled view is reused only if it is a `ShopCombineItem`.
            if (convertView != null && (convertView instanceof ShopCombineItem)) {
                item = (ShopCombineItem) convertView;
            } else {
                item = new ShopCombineItem(context);
            }

            if (combineShops != null && position >= 0 && position < combineShops.size()) {
                item.setShopMergeItemData(combineShops.get(position));
                if (shopItem != null) {
                    // Stat data pairs the parent item's position with this row's index.
                    item.setStatData(shopItem.getPosition(), position);
                }
                // Only the last row hides its bottom divider.
                if (combineShops.size() - 1 == position) {
                    item.setDividerBottomVisible(GONE);
                } else {
                    item.setDividerBottomVisible(VISIBLE);
                }
            } else {
                // Positions outside `combineShops` give a null view.
                item = null;
            }
            return item;
        }
    };
}
