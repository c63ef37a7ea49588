/*
 * Shows a header for a similar-shop list as one of two interchangeable layouts held in a single
 * container. createHeader records which mode applies, has initHeader inflate that layout the first
 * time it is needed, and swaps it into the container. The setters work on views that belong to one
 * layout, so the matching createHeader call must come first.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopItemModel;

import me.ele.star.waimaihostutils.utils.Utils;

public class FindSimilarListHeader extends LinearLayout {

    public Context mContext;

    public RelativeLayout mHeaderContainer;
    public View hasSimilarShopHeader;
    public View noSimilarShopHeader;
    public ShopItemView shopItemView;
    public TextView noSimilarRecommendText;
    public TextView hasSimilarRecommendText;
    /**
     * Holds the mode from the most recent createHeader call; setCurrentShop does nothing unless it
     * is true.
     */
    public boolean mHasSimilarShop;

    public FindSimilarListHeader(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public FindSimilarListHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.find_similar_list_header, this);
        mHeaderContainer = (RelativeLayout) findViewById(R.id.header_container);
    }

    /**
     * initHeader has to run before the view is added because it creates that view. Clearing the
     * container first means it holds one layout at a time, and both layouts stay cached in their
     * fields when the mode is switched.
     */
    public void createHeader(boolean hasSimilarShop) {
        mHasSimilarShop = hasSimilarShop;
        initHeader(hasSimilarShop);
        mHeaderContainer.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (hasSimilarShop) {
            mHeaderContainer.addView(hasSimilarShopHeader, params);
        } else {
            mHeaderContainer.addView(noSimilarShopHeader, params);
        }
    }

    /**
     * The null checks build each layout at most once, so later calls reuse the same views and
     * fields. In the similar-shop layout the icon is hidden, the text gets 10dp of start padding,
     * the container gets 10dp above and below, and a ShopItemView fills the current_shop frame.
     * The other layout pads its container by 40dp on top and 10dp at the bottom.
     */
    private void initHeader(boolean hasSimilarShop) {
        if (hasSimilarShop) {
            if (hasSimilarShopHeader == null) {
                // With a null root the inflated layout is not attached anywhere here; createHeader
                // adds it later.
                hasSimilarShopHeader = inflate(mContext, R.layout.find_similar_list_header_has_similar_shop, null);
                FrameLayout currentShopContainer = (FrameLayout) hasSimilarShopHeader.findViewById(R.id.current_shop);
                hasSimilarRecommendText = (TextView) hasSimilarShopHeader.findViewById(R.id.recommend_header_text);
                hasSimilarRecommendText.setPadding(Utils.dip2px(mContext, 10f), 0, 0, 0);
                ImageView icon = (ImageView) hasSimilarShopHeader.findViewById(R.id.recommend_header_icon);
                icon.setVisibility(GONE);
                LinearLayout recommendContainer = (LinearLayout) hasSimilarShopHeader.findViewById(R.id.recommend_container);
                recommendContainer.setPadding(0, Utils.dip2px(mContext, 10f), 0, Utils.dip2px(mContext, 10f));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                shopItemView = new ShopItemView(mContext);
                currentShopContainer.addView(shopItemView, params);
            }
        } else {
            if (noSimilarShopHeader == null) {
                noSimilarShopHeader = inflate(mContext, R.layout.find_similar_list_header_no_similar_shop, null);
                noSimilarRecommendText = (TextView) noSimilarShopHeader.findViewById(R.id.recommend_header_text);
                LinearLayout recommendContainer = (LinearLayout) noSimilarShopHeader.findViewById(R.id.recommend_container);
                recommendContainer.setPadding(0, Utils.dip2px(mContext, 40f), 0, Utils.dip2px(mContext, 10f));
            }
        }
    }

    /**
     * A null model hides the shop view rather than clearing it, and a non-null one is shown with
     * position 0.
     */
    public void setCurrentShop(ShopItemModel shopItemModel) {
        if (mHasSimilarShop) {
            if (shopItemModel != null) {
                shopItemView.setItemModel(shopItemModel, 0);
                shopItemView.setVisibility(VISIBLE);
            } else {
                shopItemView.setVisibility(GONE);
            }
        }
    }

    /**
     * noSimilarRecommendText exists only after createHeader(false) has run at least once.
     */
    public void setNoSimilarRecommendText(String text) {
        noSimilarRecommendText.setText(text);
    }

    /**
     * hasSimilarRecommendText exists only after createHeader(true) has run at least once.
     */
    public void setHasSimilarRecommendText(String text) {
        hasSimilarRecommendText.setText(text);
    }
}
