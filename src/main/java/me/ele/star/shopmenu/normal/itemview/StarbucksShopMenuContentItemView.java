/*
 * Specializes the base dish row with a different layout, tag view and button styling, a video
 * icon, and package-aware image and dish type. Multi-option dishes open DishParameterDialog on
 * plus, while minus only shows a toast. Detail navigation goes to StarbucksDiskDetailsActivity.
 * These overrides dereference mModel, so it must be set before setDishType, processNormalStatus or
 * setTag run.
 */
package me.ele.star.shopmenu.normal.itemview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.StarbucksDiskDetailsActivity;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.widget.DishParameterDialog;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.widget.TipToast;

/**
 * Description: 星巴克样式菜品展示view
 */

public class StarbucksShopMenuContentItemView extends ShopMenuContentItemView {

    public StarbucksShopMenuContentItemView(Context context) {
        super(context);
    }

    public StarbucksShopMenuContentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarbucksShopMenuContentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initOnClickListener() {
        plusBtn.setOnClickListener(mListener);
        minusBtn.setOnClickListener(mListener);
        shopmenuContentItem.setOnClickListener(mListener);
    }

    @Override
    public TextView getDishTagBg() {
        // Returns a new TextView on every call; with a null parent, the layout's root params are
        // not applied.
        return (TextView) LayoutInflater.from(getContext()).inflate(ShopMenuResources.LayoutRes2.waimai_starbucks_dish_tag, null);
    }

    @Override
    public int getLayoutResourceId() {
        return ShopMenuResources.LayoutRes2.listitem_starbucks_shopmenu;
    }

    @Override
    public void setItemModel(ShopMenuContentItemModel model, int pos) {
        super.setItemModel(model, pos);
        // Runs after super so the video icon reflects this model.
        videoIcon.setVisibility(model.getIsHaveVideo() ? View.VISIBLE : View.GONE);
    }


    @Override
    public void initStarbucksStyleParam() {
        // Overwrites the base class's style fields with this subclass's color and button
        // drawables.
        BG_HIGH_LIGHT_TEXT = getResources().getColor(ShopMenuResources.Color2.shopmenu_starbucks_color);
        BG_MINUS_BTN_NORMAL = ShopMenuResources.Drawable2.shopmenu_starbucks_minus_normal_selector;
        BG_PLUS_BTN_NORMAL = ShopMenuResources.Drawable2.shopmenu_starbucks_plus_normal_selector;
        BG_PLUS_BTN_MULTI = ShopMenuResources.Drawable2.starbucks_shopmenu_plus_multi_selector;
    }

    /**
     * 获取图片
     */
    @Override
    public String getDishImage() {
        // Package dishes use the package image; other dishes use their own URL.
        if (mModel == null || mModel.getPackage_info() == null) {
            return ImageUrlUtils.getListUrl(getContext(), mModel.getUrl());
        }
        return ImageUrlUtils.getListUrl(getContext(), mModel.getPackage_info().getUrl());
    }

    /**
     * 设置菜品类型
     */
    @Override
    public void setDishType() {
        // Any of the three flags parsing to 1 makes the dish MULTI_ITEM, e.g. haveAttr "0" with
        // haveFeature "1"; package dishes are MULTI_ITEM too; otherwise it is SINGLE_ITEM.
        if (NumberUtils.toInt(mModel.getHaveAttr()) == 1
                || NumberUtils.toInt(mModel.getHaveFeature()) == 1
                || NumberUtils.toInt(mModel.getHaveSubItem()) == 1) {
            mDishType = DishType.MULTI_ITEM;
        } else if (mModel != null && mModel.getPackage_info() != null) {
            mDishType = DishType.MULTI_ITEM;
        } else {
            mDishType = DishType.SINGLE_ITEM;
        }
    }

    /**
     * 规格加号点击事件
     */
    @Override
    public void onSupportStandardClick() {
        // The dialog receives this view and the current model.
        DishParameterDialog dialog = new DishParameterDialog(getContext(), this, mModel);
        dialog.show();
    }

    /**
     * 减号不支持规格点击事件
     */
    @Override
    public void minusSupportStandardClick() {
        // Minus never lowers the count here; it only shows a toast.
        new TipToast(getContext(), null, "该类商品只能去购物车删除喔").show();
    }

    /**
     * 处理菜品标准展示
     */
    @Override
    public void processNormalStatus() {
        // INVISIBLE rather than GONE keeps the container's space when a selection exists; the
        // sold-out container is hidden in both cases.
        if (mModel.getSelectDishInfo() == null) {
            dishPlugMinusContainer.setVisibility(View.VISIBLE);
        } else {
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
        }
        outSaleContainer.setVisibility(View.GONE);
    }

    @Override
    public void setTag() {
        // Each clickable view carries the model, so a handler can read it from the view it
        // receives.
        shopmenuContentItem.setTag(mModel);
        count.setTag(mModel);
        plusBtn.setTag(mModel);
        minusBtn.setTag(mModel);
        outSaleContainer.setTag(mModel);

        shopImageView.setTag(mModel);
        shopNameTextView.setTag(mModel);
    }

    @Override
    public void toShopMenuDiskDetail(Intent intent) {
        // Keeps the caller's extras and only retargets the intent's class.
        intent.setClass(getContext(), StarbucksDiskDetailsActivity.class);
        getContext().startActivity(intent);
    }
}
