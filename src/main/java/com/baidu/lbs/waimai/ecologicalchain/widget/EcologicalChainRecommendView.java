/*
 * Builds a horizontally scrolling row of recommended dishes, with a header divider above and below
 * it. setData asks the model's TypeCast for recommendations using the shop info, hides the view
 * when there are none, and otherwise rebuilds one EcologicalChainContentItemView per dish in
 * recommend mode. updateData later refreshes those same item views in place without rebuilding
 * them.
 */
package com.baidu.lbs.waimai.ecologicalchain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.ecologicalchain.EcologicalChainFragment;
import com.baidu.lbs.waimai.model.EcologicalChainShopMenuModel;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.SlidingItemHorizontalScrollView;

import java.util.List;

public class EcologicalChainRecommendView extends LinearLayout {
    TextView titleTextView;
    ViewGroup container;
    SlidingItemHorizontalScrollView scrollView;
    List<ShopMenuContentItemModel> recommendItems;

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

    /**
     * The dividers come from the fragment's static factory, and the inflated content sits between
     * the two.
     */
    private void initView() {
        setOrientation(VERTICAL);
        View view = inflate(getContext(), R.layout.ecological_chain_recommend_view, null);
        addView(EcologicalChainFragment.getHeaderDividerView(getContext()));
        addView(view);
        addView(EcologicalChainFragment.getHeaderDividerView(getContext()));
        titleTextView = (TextView) findViewById(R.id.ecological_recomment_text);
        scrollView = (SlidingItemHorizontalScrollView) findViewById(R.id.ecological_recomment_container);
        container = scrollView.getContainer();
    }

    public void setData(EcologicalChainShopMenuModel model) {
        // A missing model or TypeCast hides the view and keeps whatever items were built before.
        if (model == null || model.getTypeCast() == null) {
            setVisibility(GONE);
            return;
        }
        ShopMenuModel.ShopInfo shopInfo = model.getShopInfo();
        recommendItems = model.getTypeCast().getRecommend(shopInfo);

        if (recommendItems == null || recommendItems.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // 加载推荐里面的菜品
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        // Each card is 145dp wide. The gaps between cards get 5dp on each side, and the two outer
        // ends get 15dp.
        int margin = Utils.dip2px(getContext(), 5);
        int width = Utils.dip2px(getContext(), 145);

        for (int i = 0; i < recommendItems.size(); i++) {
            LayoutParams params;
            // Example with three items: the first gets 15dp left and 5dp right, the middle gets
            // 5dp on both sides, and the last gets 5dp left and 15dp right. With a single item the
            // first branch wins, so it gets 15dp left but only 5dp right.
            if (i == 0) {
                params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
                params.leftMargin = Utils.dip2px(getContext(), 15);
                params.rightMargin = margin;
            } else if (i == recommendItems.size() - 1) {
                params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
                params.rightMargin = Utils.dip2px(getContext(), 15);
                params.leftMargin = margin;
            } else {
                params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
                params.leftMargin = margin;
                params.rightMargin = margin;
            }
            EcologicalChainContentItemView itemView = new EcologicalChainContentItemView(getContext());
            itemView.setRecommend(true);
            itemView.setItemModel(recommendItems.get(i));
            container.addView(itemView, params);
        }
        // The show statistic fires on every setData call that builds items, not only the first.
        StatUtils.sendStatistic("stldish", "show");
    }

    public void updateData() {
        // Every child is cast to EcologicalChainContentItemView. This holds because setData adds
        // nothing else to this container.
        for (int i = 0; i < container.getChildCount(); i++) {
            EcologicalChainContentItemView itemView = (EcologicalChainContentItemView) container.getChildAt(i);
            if (itemView != null) {
                itemView.updateItemModel();
            }
        }
    }
}
