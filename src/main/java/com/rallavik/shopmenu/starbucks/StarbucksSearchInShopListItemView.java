/*
 * Starbucks styling and behaviour for one dish row in the in-shop search list. It plugs into the
 * base row's template steps. After the base binds a model, it hides the sales line, and it picks
 * single or multi dish type from the model's flags. It also replaces the spec popup, the
 * minus-button response, the detail screen target, and the highlight colour and button drawables.
 */
package com.rallavik.shopmenu.starbucks;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.widget.TipToast;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.StarbucksDiskDetailsActivity;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.normal.itemview.ShopMenuContentItemView;
import com.rallavik.shopmenu.search.widget.SearchInShopListItemView;
import com.rallavik.shopmenu.widget.ShopMenuPopup;

public class StarbucksSearchInShopListItemView extends SearchInShopListItemView {

    public StarbucksSearchInShopListItemView(Context context) {
        super(context);
    }


    @Override
    public void setItemModel(ShopMenuContentItemModel model, int position) {
        super.setItemModel(model, position);
        //不需要在底部显示销量信息
        hideSaleInfo();
    }


    @Override
    public TextView getDishTagBg() {
        // Inflates a new tag view on every call with no parent, so no parent layout params are
        // attached to it.
        return (TextView) LayoutInflater.from(getContext())
                .inflate(ShopMenuResources.LayoutRes.waimai_starbucks_dish_tag, null);
    }

    @Override
    protected void setDishType() {
        // A value of 1 in any of the three flags, or a non-null package info, makes the dish
        // multi-item. For example, haveAttr "0" with haveFeature "1" gives MULTI_ITEM.
        if (TypeUtil.parseInt(mModel.getHaveAttr()) == 1
                || TypeUtil.parseInt(mModel.getHaveFeature()) == 1
                || TypeUtil.parseInt(mModel.getHaveSubItem()) == 1) {
            mDishType = ShopMenuContentItemView.DishType.MULTI_ITEM;
        } else if (mModel != null && mModel.getPackage_info() != null){
            mDishType = ShopMenuContentItemView.DishType.MULTI_ITEM;
        } else {
            mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;
        }
    }

    @Override
    protected void onSupportStandardClick() {
        ShopMenuPopup popup = new ShopMenuPopup(getContext(), this, mModel);
        popup.show();
    }

    @Override
    protected void minusSupportStandardClick() {
        // For these dishes the minus button only shows a toast saying the item can be removed only
        // from the cart. No count is changed here.
        TipToast tipToast = new TipToast(getContext(), null, "该类商品只能去购物车删除喔");
        tipToast.show();
    }

    @Override
    protected void toShopMenuDiskDetail(Intent intent) {
        // Reuses the intent built by the base class and only retargets it to the Starbucks detail
        // activity.
        intent.setClass(getContext(), StarbucksDiskDetailsActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    protected void initStarbucksStyleParam() {
        // Overwrites the inherited style fields with Starbucks colour and selector resources, then
        // applies the highlight colour to the group and discount texts.
        BG_HIGH_LIGHT_TEXT = getResources().getColor(ShopMenuResources.ColorRes.shopmenu_starbucks_color);
        BG_MINUS_BTN_NORMAL = ShopMenuResources.DrawableRes.shopmenu_starbucks_minus_normal_selector;
        BG_PLUS_BTN_NORMAL = ShopMenuResources.DrawableRes.shopmenu_starbucks_plus_normal_selector;
        BG_PLUS_BTN_MULTI = ShopMenuResources.DrawableRes.starbucks_shopmenu_plus_multi_selector;

        supportGroup.setTextColor(BG_HIGH_LIGHT_TEXT);
        mDiscountInfo.setTextColor(BG_HIGH_LIGHT_TEXT);

        Drawable drawable = getResources().getDrawable(ShopMenuResources.DrawableRes.shop_menu_starbucks_discount);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are first set to
        // its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mDiscountInfo.setCompoundDrawables(drawable, null, null, null);
    }

    private void hideSaleInfo() {
        mSaleInfoLineaer.setVisibility(GONE);
    }
}
