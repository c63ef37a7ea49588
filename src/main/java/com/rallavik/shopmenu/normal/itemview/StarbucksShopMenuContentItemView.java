/*
 * Dish row variant of ShopMenuContentItemView that only overrides its hooks. It uses another
 * layout and tag view, its own highlight colour and button drawables, a video icon, and a
 * thumbnail taken from package info when that is present. Dishes with attributes, features, sub
 * items or package info are treated as multi-item. onSupportStandardClick opens ShopMenuPopup,
 * minusSupportStandardClick only shows a toast, and the detail page opens its own activity.
 */
package com.rallavik.shopmenu.normal.itemview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.HDUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.widget.TipToast;
import com.rallavik.shopmenu.StarbucksDiskDetailsActivity;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.widget.ShopMenuPopup;

public class StarbucksShopMenuContentItemView extends ShopMenuContentItemView{
    public StarbucksShopMenuContentItemView(Context context) {
        super(context);
    }

    public StarbucksShopMenuContentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarbucksShopMenuContentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initOnClickListener(){
        // All three views share mListener, and setTag gives each of them the model, so a click can
        // find its dish from the view.
        plusBtn.setOnClickListener(mListener);
        minusBtn.setOnClickListener(mListener);
        shopmenuContentItem.setOnClickListener(mListener);
    }

    @Override
    public TextView getDishTagBg(){
        // A new tag view with no parent is inflated on every call.
        return (TextView) LayoutInflater.from(getContext()).inflate(ShopMenuResources.layout.waimai_starbucks_dish_tag, null);
    }

    @Override
    protected int getLayoutResourceId() {
        return ShopMenuResources.layout.listitem_starbucks_shopmenu;
    }

    @Override
    public void setItemModel(ShopMenuContentItemModel model, int pos) {
        super.setItemModel(model,pos);
        // This runs after the parent's binding, so the icon's visibility is set last for this row.
        videoIcon.setVisibility(model.getIsHaveVideo() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initStarbucksStyleParam(){
        BG_HIGH_LIGHT_TEXT = getResources().getColor(ShopMenuResources.color.shopmenu_starbucks_color);
        BG_MINUS_BTN_NORMAL = ShopMenuResources.drawable.shopmenu_starbucks_minus_normal_selector;
        BG_PLUS_BTN_NORMAL = ShopMenuResources.drawable.shopmenu_starbucks_plus_normal_selector;
        BG_PLUS_BTN_MULTI = ShopMenuResources.drawable.starbucks_shopmenu_plus_multi_selector;
    }

    @Override
    protected String getDishImage(){
        if (mModel != null && mModel.getPackage_info () != null) { // 组合商品
            return HDUtil.getDishThumbUrl(getContext(), mModel.getPackage_info ().getUrl ());
        }
        return HDUtil.getDishThumbUrl(getContext(), mModel.getUrl());
    }

    @Override
    protected void setDishType(){
        // A parsed value of 1 on any of the three flags makes the dish multi-item. For example,
        // haveFeature "1" is multi-item, while all three flags at "0" with no package info gives a
        // single item.
        if (TypeUtil.parseInt(mModel.getHaveAttr()) == 1
                || TypeUtil.parseInt(mModel.getHaveFeature()) == 1
                || TypeUtil.parseInt(mModel.getHaveSubItem()) == 1) {
            mDishType = DishType.MULTI_ITEM;
        } else {
            if (mModel != null && mModel.getPackage_info() != null) { // 组合商品
                mDishType = DishType.MULTI_ITEM;
            } else {
                mDishType = DishType.SINGLE_ITEM;
            }
        }
    }

    @Override
    protected void onSupportStandardClick(){
        new ShopMenuPopup(getContext(), this, mModel).show();
    }

    @Override
    protected void minusSupportStandardClick(){
        new TipToast(getContext(), null, "该类商品只能去购物车删除喔").show();
    }

    @Override
    protected void processNormalStatus(){
        // The plus/minus container is shown only when no selected dish info is set; INVISIBLE
        // keeps its space in the layout. The sold-out container is always hidden here.
        if (mModel.getSelectDishInfo() == null) { // 可加入购物车部分
            dishPlugMinusContainer.setVisibility(View.VISIBLE);
        } else {
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
        }
        outSaleContainer.setVisibility(View.GONE);
    }

    @Override
    protected void setTag(){
        shopmenuContentItem.setTag(mModel);
        count.setTag(mModel);
        plusBtn.setTag(mModel);
        minusBtn.setTag(mModel);
        outSaleContainer.setTag(mModel);
        shopImageView.setTag(mModel);
        shopNameTextView.setTag(mModel);
    }

    /**
     * The caller's extras are kept; only the Intent's target changes to this variant's detail
     * activity.
     */
    @Override
    protected void toShopMenuDiskDetail(Intent intent){
        intent.setClass(getContext(), StarbucksDiskDetailsActivity.class);
        getContext().startActivity(intent);
    }

}
