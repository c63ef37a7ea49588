/*
 * Shows a horizontally scrolling strip of recommended dishes, with a divider above it and a
 * divider below it. Each constructor builds the fixed view tree once through initView. setData
 * asks the model's type cast for recommendations based on the shop info. It hides the whole view
 * when there are none, and otherwise rebuilds one item view per recommendation inside the scroll
 * view's content layout. refreshItemModels then asks each built item view to update itself in
 * place, so it has effect only after setData has filled the container.
 */
package me.ele.star.shopmenu.ecologicalchain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.ecologicalchain.EcologicalChainFragment;
import me.ele.star.shopmenu.model.EcologicalChainShopMenuModel;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.SlidingItemHorizontalScrollView;

public class EcologicalChainRecommendView extends LinearLayout {
    public ViewGroup itemContainer;
    public List<ShopMenuContentItemModel> recommendItems;
    public SlidingItemHorizontalScrollView recommendContainer;
    public TextView recommendTextView;

    public EcologicalChainRecommendView(Context context) {
        super(context);
        initView();
    }

    public EcologicalChainRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EcologicalChainRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // The layout is inflated without a parent and added as the middle child, so the order of
        // the three addView calls fixes divider, content, divider from top to bottom.
        View layout = LayoutInflater.from(getContext()).inflate(ShopMenuResources.LayoutRes2.ecological_chain_recommend_view, null);
        View topLineView = EcologicalChainFragment.createDivider(getContext());
        View bottomLineView = EcologicalChainFragment.createDivider(getContext());
        addView(topLineView);
        addView(layout);
        addView(bottomLineView);

        // These lookups run after addView because findViewById only searches children already
        // attached to this view.
        recommendTextView = (TextView) findViewById(ShopMenuResources.IdRes2.ecological_recomment_text);
        recommendContainer = (SlidingItemHorizontalScrollView) findViewById(ShopMenuResources.IdRes2.ecological_recomment_container);
        itemContainer = recommendContainer.getContentLayout();
    }

    public void setData(EcologicalChainShopMenuModel data) {
        // On a null model or null type cast, the method returns before recommendItems is assigned,
        // so the field keeps its earlier value while the view is hidden.
        if (data == null || data.getTypeCast() == null) {
            setVisibility(View.GONE);
            return;
        }
        final ShopMenuModel.ShopInfo shopInfo = data.getShopInfo();
        recommendItems = data.getTypeCast().getRecommend(shopInfo);
        if (recommendItems == null || recommendItems.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Item views from an earlier call are dropped first, so calling setData again replaces the
        // items rather than appending to them.
        if (itemContainer.getChildCount() > 0) {
            itemContainer.removeAllViews();
        }
        final int margin = CommonUtils.dipToPx(getContext(), 5.0f);
        final int recommendItemWidth = CommonUtils.dipToPx(getContext(), 145.0f);
        // Every item is 145dp wide; the first gets a 15dp left edge, the last a 15dp right edge,
        // and inner sides get 5dp. With a single item only the first branch runs, so its right
        // margin is 5dp, not 15dp.
        for (int i = 0; i < recommendItems.size(); i++) {
            LinearLayout.LayoutParams params;
            if (i == 0) {
                params = new LinearLayout.LayoutParams(recommendItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = CommonUtils.dipToPx(getContext(), 15.0f);
                params.rightMargin = margin;
            } else if (i == recommendItems.size() - 1) {
                params = new LinearLayout.LayoutParams(recommendItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = CommonUtils.dipToPx(getContext(), 15.0f);
                params.leftMargin = margin;
            } else {
                params = new LinearLayout.LayoutParams(recommendItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = margin;
                params.leftMargin = margin;
            }
            EcologicalChainContentItemView itemView = new EcologicalChainContentItemView(getContext());
            itemView.setRecommend(true);
            itemView.setItemModel(recommendItems.get(i), i);
            itemContainer.addView(itemView, params);
        }
        // One show event is sent each time a non-empty list is displayed.
        StatReporter2.sendStatistic("stldish", "show");
    }

    public void refreshItemModels() {
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            // The cast relies on every child of the container having been added by setData as an
            // EcologicalChainContentItemView.
            EcologicalChainContentItemView itemView = (EcologicalChainContentItemView) itemContainer.getChildAt(i);
            if (itemView != null) {
                itemView.updateItemModel();
            }
        }
    }
}
