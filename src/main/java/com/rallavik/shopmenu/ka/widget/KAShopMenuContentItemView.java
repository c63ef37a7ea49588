/*
 * A KA menu list row. It keeps the base item view's behavior and overrides hooks for the KA
 * layout, the KA thumbnail URL, hiding the divider on the last row and opening the KA dish-detail
 * activity. It also reports add-to-cart and item-click statistics tagged "newtemplet" with the
 * shop and item ids.
 */
package com.rallavik.shopmenu.ka.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.utils.HDUtil;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.ka.KAShopMenuDiskDetailsActivity;
import com.rallavik.shopmenu.normal.itemview.ShopMenuContentItemView;

import trace.ShopMenuStatSender;

/**
 * KA 菜单列表 Item
 *
 */
public class KAShopMenuContentItemView extends ShopMenuContentItemView {

    public KAShopMenuContentItemView(Context context) {
        // The shorter constructors chain to the three-argument one, with null attributes and
        // default style 0.
        this(context, null);
    }

    public KAShopMenuContentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KAShopMenuContentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutResourceId() {
        return ShopMenuResources.LayoutRes.listitem_waimai_ka_shopmenu;
    }

    @Override
    protected String getDishImage() {
        // The thumbnail URL comes from the KA helper in HDUtil, based on the model's image URL.
        return HDUtil.getKADishThumbUrl(getContext(), mModel.getUrl());
    }

    @Override
    protected void processLastItem() {
        mItemDivider.setVisibility(View.GONE);
    }

    @Override
    protected void toShopMenuDiskDetail(Intent postIntent) {
        postIntent.setClass(getContext(), KAShopMenuDiskDetailsActivity.class);
        // Keeps the caller's extras and starts from the view's own context.
        getContext().startActivity(postIntent);
    }

    @Override
    protected void sendAddToCartStat() {
        // Both statistics use the last reference from StatReferManager; only the key differs,
        // itemaddtocart for cart additions and itembtn for clicks.
        ShopMenuStatSender.sendStat("shopmenupage.catalog.itemaddtocart", "click",
                StatReferManager.getInstance().getLastReference(), "newtemplet",
                mModel.getShopId(), mModel.getItemId());
    }

    @Override
    protected void sendItemClickStat() {
        ShopMenuStatSender.sendStat("shopmenupage.catalog.itembtn", "click",
                StatReferManager.getInstance().getLastReference(), "newtemplet",
                mModel.getShopId(), mModel.getItemId());
    }
}
