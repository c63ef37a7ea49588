/*
 * Routes every tap inside a shop menu row by the tapped view's id. Plus adds the dish to the cart,
 * minus removes one, the out-of-sale area shows the dish's available times, and the group button
 * opens the group menu. Any other id opens the dish detail screen. Only views whose tag is a
 * ShopMenuContentItemModel are handled, yet every branch acts on the row's mModel rather than on
 * the tag. Plus and minus do nothing for a dish whose haveAttr parses to 1.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.shopmenu.AvailableTimeDialog;
import me.ele.star.shopmenu.GroupMenuActivity;
import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsActivity;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

/**
 * 菜单项点击回调
 */
final class ShopMenuContentItemClickListener implements View.OnClickListener {

    private ShopMenuContentItemView itemView;

    ShopMenuContentItemClickListener(ShopMenuContentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        // A null view, or a tag of another type, makes the tap do nothing.
        if (v != null) {
            Object tag = v.getTag();
            if (tag instanceof ShopMenuContentItemModel) {
                switch (v.getId()) {
                    case R.id.waimai_shopmenu_dish_plus:
                        ShoppingCartManager.ShopCartListener cartListener;
                        // This amount is passed to plusSingleDish. It stays 1 unless the first
                        // dish activity has rule form discount, in which case that activity's
                        // order pack replaces it.
                        int orderPack = 1;
                        itemView.setItemBackGroundNomal();
                        // haveAttr is parsed with 0 as the fallback, so a non-numeric or missing
                        // value counts as 0 and only an exact 1 blocks the direct add.
                        if (NumberParser.parseIntOrDefault(itemView.mModel.getHaveAttr(), 0) != 1) {
                            if (itemView.mModel.getDishActivity() != null) {
                                if (itemView.mModel.getDishActivity().size() > 0) {
                                    if (itemView.mModel.getDishActivity().get(0) != null) {
                                        if ("discount".equals(((ShopMenuContentItemModel.DishActivity) itemView.mModel.getDishActivity()
                                                .get(0)).getRuleForm())) {
                                            orderPack = ((ShopMenuContentItemModel.DishActivity) itemView.mModel.getDishActivity().get(0))
                                                    .getOrderPack();
                                        }
                                    }
                                }
                            }
                            // The cart listener is told about the add only when plusSingleDish
                            // returns true, and it receives the tapped view.
                            if (ShopMenuContentItemView.plusSingleDish(itemView.getContext(), itemView.mModel, itemView.getResources(), orderPack)) {
                                cartListener = ShoppingCartManager.getInstance().getCartListener();
                                if (cartListener != null) {
                                    cartListener.onDishAdded(v);
                                }
                            }
                            TextUtils.isEmpty(itemView.mModel.getItemId());
                        }
                        break;
                    case R.id.waimai_shopmenu_dish_minus:
                        itemView.setItemBackGroundNomal();
                        if (NumberParser.parseIntOrDefault(itemView.mModel.getHaveAttr(), 0) != 1) {
                            ShoppingCartManager.getInstance().minusDish(itemView.mModel);
                        }
                        break;
                    case R.id.waimai_shopmenu_adapter_item_out_sale_container:
                        // The time dialog is created once per row and then reused; later taps
                        // refresh it with the current model before showing it.
                        if (itemView.orderTimePopup == null) {
                            itemView.orderTimePopup = new AvailableTimeDialog(itemView.getContext(), itemView.mModel);
                        } else {
                            itemView.orderTimePopup.updateAvailableTimes(itemView.mModel);
                        }
                        itemView.orderTimePopup.show();
                        break;
                    case R.id.waimai_shopmenu_adapter_item_support_group:
                        // The current dish is set in the cart manager before the group activity
                        // starts.
                        ShoppingCartManager.getInstance().setCurrentDish(itemView.mModel);
                        Utils.sendStatistic("shopmenupg.menubk.groupbtn",
                                "click");
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), GroupMenuActivity.class));
                        break;
                    default:
                        // Skipped while the detail screen's static isShown flag is set, so taps
                        // during that time open no second detail screen.
                        if (!ShopMenuDiskDetailsActivity.isShown) {
                            Utils.sendStatistic("shopmenu.dish.itembtn", "click");

                            ShoppingCartManager.getInstance().setCurrentDish(
                                    itemView.mModel);
                            itemView.setItemBackGroundNomal();
                            Intent
                                    intent = new Intent(itemView.getContext(), ShopMenuDiskDetailsActivity.class);
                            // The detail screen is started for a result with request code 10002
                            // from the row's activity, so its result is delivered to that
                            // activity.
                            itemView.mActivity.startActivityForResult(
                                    intent, 10002);
                            TextUtils.isEmpty(itemView.mModel.getItemId());
                        }
                        break;

                }
            }
        }
    }
}
