/*
 * Shop menu dish row for KA shops that keeps its parent's behaviour and only overrides hooks.
 * These hooks set its layout, the avatar-sized image URL, a hidden divider on the last row,
 * opening the KA detail screen, and the statistics sent on item click and add-to-cart.
 */
package com.baidu.lbs.waimai.ka.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.ka.KAShopMenuDiskDetailsActivity;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.widget.ShopMenuContentItemView;

import gpt.DishStatSender;

public class KAShopMenuContentItemView extends ShopMenuContentItemView {
    public KAShopMenuContentItemView(Context context) {
        this(context, null);
    }

    public KAShopMenuContentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, passing null attributes and a zero style.
     */
    public KAShopMenuContentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.listitem_waimai_ka_shopmenu;
    }

    /**
     * 获取菜品图片
     */
    @Override
    protected String getDishImage() {
        return ImageUrlUtils.getAvatarUrl(getContext(), mModel.getUrl());
    }

    /**
     * The last row never shows its item divider.
     */
    @Override
    protected void processLastItem() {
        mItemDivider.setVisibility(View.GONE);
    }

    @Override
    protected void toShopMenuDiskDetail(Intent shopMenuIntent) {
        shopMenuIntent.setClass(getContext(), KAShopMenuDiskDetailsActivity.class);
        getContext().startActivity(shopMenuIntent);
    }

    /**
     * Both statistics carry the "newtemplet" tag, the last page reference and the shop and item
     * ids. Only the event key differs between add-to-cart and item click.
     */
    @Override
    protected void sendAddToCartStat() {
        DishStatSender.sendItemStat("shopmenupage.catalog.itemaddtocart", "click", StatReferManager.getInstance().getLastReference(), "newtemplet", mModel.getShopId(), mModel.getItemId());
    }

    @Override
    protected void sendItemClickStat() {
        DishStatSender.sendItemStat("shopmenupage.catalog.itembtn", "click", StatReferManager.getInstance().getLastReference(), "newtemplet", mModel.getShopId(), mModel.getItemId());
    }
}
