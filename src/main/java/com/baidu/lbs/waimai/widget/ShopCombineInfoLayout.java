/*
 * Shows a tappable "nearby N" tip for a shop item, with a list of the brand's other shops that
 * expands and collapses through a height animation. setData binds a ShopItemModel, feeds its
 * brand-combine shops to the inner adapter and measures the list's open height: the first four
 * rows plus half the fifth, plus dividers. A tap on the tip calls setAnimatorStatus, which
 * animates the list's layout height from mCurrentHeight toward 0 or mListHeight. The model's
 * expanded flag flips only when the animation ends. mCurrentHeight, mListHeight and va are shared
 * by these steps, so setData cancels a running animation before it recomputes them.
 */
package com.baidu.lbs.waimai.widget;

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

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopItemModel;

import app.network.PressAlphaTouchListener;

import java.util.List;

import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.widget.BrandCombineShopListView;

/**
 * 店铺聚合布局
 */
public class ShopCombineInfoLayout extends RelativeLayout {

    /**
     * The bound model; its expanded flag is the lasting record of whether the list is open.
     */
    public ShopItemModel mShopItemModel;
    public TextView mShopCombineTips;
    /**
     * The running expand/collapse animator, or null when none is running; the click handler uses
     * its presence to pick the direction.
     */
    public ValueAnimator va;
    public BrandCombineShopListView mListView;
    public Context mContext;
    public final PressAlphaTouchListener mAlphaOnTouchListener = new PressAlphaTouchListener();
    /**
     * Full open height in px, computed by setData.
     */
    public int mListHeight = 0;
    /**
     * Height the list has right now; it is updated on every animation frame, so a reversed
     * animation starts where the last one stopped.
     */
    public int mCurrentHeight = 0;
    public List<ShopItemModel.BrandCombineShops> mBrandCombineShops;
    /**
     * Animation duration in milliseconds, passed to setDuration.
     */
    public static final int EXPANDING_ANIMATION_TIME = 250;

    public ShopCombineInfoLayout(Context context) {
        super(context);
        init(context);
    }

    public ShopCombineInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopCombineInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5335, 34702);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34702, this, context);
            return;
        }
        mContext = context;
        // inflate attaches the layout to this view, so the lookups below find the children inside
        // it.
        View view = inflate(context, R.layout.shop_combine_layout, this);
        mShopCombineTips = (TextView) view.findViewById(R.id.shop_combine_tips);
        mListView = (BrandCombineShopListView) view.findViewById(R.id.shop_combine_list_layout);
        mShopCombineTips.setOnTouchListener(mAlphaOnTouchListener);
        // The tip takes the shared touch listener and toggles the list when clicked.
        mShopCombineTips.setOnClickListener(mOnClickListener);
    }

    public void setData(ShopItemModel shopItemModel) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5335, 34703);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34703, this, shopItemModel);
            return;
        }
        // A null model leaves the previous contents and visibility as they were.
        if (shopItemModel == null) {
            return;
        }
        // Cancelling first stops an old animation from resizing the list after a new model is
        // bound.
        if (va != null) {
            va.cancel();
        }
        mShopItemModel = shopItemModel;
        mBrandCombineShops = shopItemModel.getBrandCombineShops();
        if (mBrandCombineShops != null && mBrandCombineShops.size() > 0) {
            StatReporter2.sendStatistic("homepg.shoplist.nearbyshop.btn", "show");
            this.setVisibility(View.VISIBLE);
            // Example: three shops give "附近还有 3 家"; the arrow points up when the model is expanded
            // and down otherwise.
            mShopCombineTips.setText("附近还有 " + shopItemModel.getBrandCombineShops().size() + " 家");
            mShopCombineTips.setCompoundDrawablesWithIntrinsicBounds(0, 0, shopItemModel.isExpanded() ? R.drawable.shoplist_unfold_arrow_up : R.drawable.shoplist_unfold_arrow_down, 0);
            // The same adapter object is reused and reads mBrandCombineShops directly, so once it
            // is attached a refresh is enough.
            if(mListView.getAdapter() != null) {
                mBaseAdapter.notifyDataSetChanged();
            } else {
                mListView.setAdapter(mBaseAdapter);
            }
            // This call must come after the adapter setup, because the height is measured from
            // adapter views; it also sets the list's layout height to match the model's state.
            mListHeight = getListViewHeightBasedOnChildren();
            // Starting point for the next animation: the full height if the list is open, 0 if it
            // is closed.
            mCurrentHeight = shopItemModel.isExpanded() ? mListHeight : 0;
            mListView.setVisibility(View.VISIBLE);
        } else {
            // Without brand shops, the whole layout is hidden.
            this.setVisibility(View.GONE);
        }
    }

    // 最多按5行计算高度，第5行只算一半
    private int getListViewHeightBasedOnChildren() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(5335, 34704);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(34704, this)).intValue();
        }

        // Returns 0 until both the list and its adapter exist.
        if (mListView == null) {
            return 0;
        }
        ListAdapter listAdapter = mListView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        // The list is capped at five rows, and the fifth counts half. For example, 7 items of 100
        // px give 4 × 100 + 50 = 450 before dividers.
        if (listAdapter.getCount() <= 5) {
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, mListView);
                if (listItem != null) {
                    // measure(0, 0) gives an unspecified spec in both directions, so each row
                    // reports its natural size.
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
        } else {
            for (int i = 0; i < 5; i++) {
                View listItem = listAdapter.getView(i, null, mListView);
                if (listItem != null) {
                    listItem.measure(0, 0);
                    if (i == 4) {
                        totalHeight += listItem.getMeasuredHeight() / 2;
                    } else {
                        totalHeight += listItem.getMeasuredHeight();
                    }
                }
            }
        }
        // Dividers sit between the counted rows. Example: 7 items with a 2 px divider add
        // min(7,5)-1 = 4 dividers, so 450 + 8 = 458. One item adds no divider, and an empty
        // adapter gives max(-1, 0) = 0.
        totalHeight += mListView.getDividerHeight() * Math.max(Math.min(listAdapter.getCount(), 5) - 1, 0);
        if (mShopItemModel != null) {
            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            // A collapsed model gets height 0. An expanded one gets the full height, dividers
            // included.
            params.height = (mShopItemModel.isExpanded() ? totalHeight : 0);
            mListView.setLayoutParams(params);
        }

        // The full height is returned even when the model is collapsed and the list was just set
        // to 0.
        return totalHeight;

    }

    /**
     * isExpend is the state being left: true animates from mCurrentHeight down to 0, and false
     * animates up to mListHeight.
     */
    private void setAnimatorStatus(final boolean isExpend) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5335, 34705);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34705, this, new Boolean(isExpend));
            return;
        }
        if (mListView != null) {
            if (va != null) {
                // Cancelling before replacing the animator leaves mCurrentHeight at the last
                // frame's value, which becomes the new start.
                va.cancel();
            }
            if (isExpend) {
                va = ValueAnimator.ofInt(new int[]{mCurrentHeight, 0});
            } else {
                va = ValueAnimator.ofInt(new int[]{mCurrentHeight, mListHeight});
            }
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(5332, 34687);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(34687, this, animation);
                        return;
                    }
                    // Each frame stores the height in mCurrentHeight and applies it through the
                    // layout params; requestLayout makes the new height take effect.
                    int value = (int) animation.getAnimatedValue();
                    mCurrentHeight = value;
                    ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
                    layoutParams.height = value;
                    mListView.requestLayout();
                }
            });
            va.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(5333, 34689);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(34689, this, animation);
                        return;
                    }
                    if (mShopCombineTips != null) {
                        // At the start, the arrow switches to the state being entered: up when
                        // opening, down when closing.
                        mShopCombineTips.setCompoundDrawablesWithIntrinsicBounds(0, 0, !isExpend ? R.drawable.shoplist_unfold_arrow_up : R.drawable.shoplist_unfold_arrow_down, 0);
                        // When opening a list of more than five shops, the list scrolls back to
                        // its first row.
                        if (!isExpend && mBrandCombineShops != null && 5 < mBrandCombineShops.size()) {
                            mListView.setSelection(0);
                        }
                    }
                    
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(5333, 34690);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(34690, this, animation);
                        return;
                    }
                    if (mShopCombineTips != null) {
                        // The model flips only here, after a full run: closing from true leaves
                        // false, and opening from false leaves true.
                        mShopItemModel.setExpanded(isExpend ? false : true);
                    }
                    // Clearing va marks that no animation is running, which the click handler
                    // relies on.
                    va = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(5333, 34691);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(34691, this, animation);
                        return;
                    }
                    // On cancel, the arrow returns to the state the animation started from; this
                    // method does not touch the model's flag.
                    va = null;
                    if (mShopCombineTips != null) {
                        mShopCombineTips.setCompoundDrawablesWithIntrinsicBounds(0, 0, isExpend ? R.drawable.shoplist_unfold_arrow_up : R.drawable.shoplist_unfold_arrow_down, 0);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(5333, 34692);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(34692, this, animation);
                        return;
                    }
                }
            });
            va.setDuration(EXPANDING_ANIMATION_TIME);
            va.start();
        }
    }


    public final OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5331, 34685);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(34685, this, view);
                return;
            }
            // Without a bound model, a tap does nothing.
            if (mShopItemModel != null) {
                // A click statistic is sent on every tap with a model, including a tap that
                // reverses a running animation.
                StatReporter2.sendStatistic("homepg.shoplist.nearbyshop.btn", "click");
                // Passes the current state, or the target of a running animation; setAnimatorStatus
                // animates toward the opposite one.
                setAnimatorStatus(va != null ? !mShopItemModel.isExpanded() : mShopItemModel.isExpanded());
            }
        }
    };

    /**
     * Adapter over mBrandCombineShops; it reads the field on each call, so setData only needs
     * notifyDataSetChanged after swapping the list.
     */
    public final BaseAdapter mBaseAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5334, 34694);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(34694, this)).intValue();
            }
            return mBrandCombineShops == null ? 0 : mBrandCombineShops.size();
        }

        @Override
        public ShopItemModel.BrandCombineShops getItem(int position) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5334, 34695);
            if (incrementalChange != null) {
                return (ShopItemModel.BrandCombineShops) incrementalChange._access$dispatch(34695, this, new Integer(position));
            }
            // A null list or an out-of-range position gives null instead of throwing.
            return mBrandCombineShops == null || position < 0 || position >= mBrandCombineShops.size() ? null : mBrandCombineShops.get(position);
        }

        @Override
        public long getItemId(int position) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5334, 34696);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(34696, this, new Integer(position))).longValue();
            }
            // Positions double as item IDs.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5334, 34697);
            if (incrementalChange != null) {
                return (View) incrementalChange._access$dispatch(34697, this, new Integer(position), convertView, parent);
            }
            ShopCombineItem shopCombineItem = null;
            // A recycled ShopCombineItem is rebound; any other view is replaced by a new item.
            if (convertView != null && convertView instanceof ShopCombineItem) {
                shopCombineItem = (ShopCombineItem) convertView;
            } else {
                shopCombineItem = new ShopCombineItem(mContext);
            }

            if (mBrandCombineShops != null && position >= 0 && position < mBrandCombineShops.size()) {
                shopCombineItem.setShopMergeItemData(mBrandCombineShops.get(position), position);
                if (mShopItemModel != null) {
                    // The stat data pairs the parent shop's position with this row's index.
                    shopCombineItem.setStatData(mShopItemModel.getPosition(), position);
                }

                // The last row hides its bottom divider, and every other row shows it.
                if (position == mBrandCombineShops.size() - 1) {
                    shopCombineItem.setDividerBottomVisible(View.GONE);
                } else {
                    shopCombineItem.setDividerBottomVisible(View.VISIBLE);
                }
                return shopCombineItem;
            }
            // A position outside the list yields null, and the height measurement skips such rows.
            return null;
        }
    };
}
