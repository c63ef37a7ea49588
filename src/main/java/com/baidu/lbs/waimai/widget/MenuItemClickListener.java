/*
 * Handles clicks for a non-catering menu item view, dispatched on the clicked view's id. A click
 * counts only when that view's tag holds an item model. The plus button checks stock against the
 * cart, adds the item and notifies the cart listener. The minus button removes the item from the
 * cart and refreshes the shown count. The sold-out container opens or reuses an available-times
 * dialog, and any other view opens the dish details screen. Items whose haveAttr parses to 1 are
 * ignored by both plus and minus.
 */
package com.baidu.lbs.waimai.widget;

import android.text.TextUtils;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.shopmenu.AvailableTimeDialog;
import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsActivity;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class MenuItemClickListener implements View.OnClickListener {
    private NonCateringShopMenuItemView itemView;

    MenuItemClickListener(NonCateringShopMenuItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {

        // The tag check only filters out unbound views; every branch below reads the item view's
        // own mModel, not the tag.
        if (view != null && (view.getTag() instanceof NonCateringShopMenuItemModel)) {


            switch (view.getId()) {

                case R.id.waimai_shopmenu_dish_plus:

                    itemView.setItemBackGroundNomal();
                    // haveAttr values that fail to parse count as 0, so such items are added here.
                    if (NumberParser.parseIntOrDefault(itemView.mModel.getHaveAttr(), 0) != 1) {
                        // Starts with a step of one; a leading dish activity with rule form
                        // "discount" replaces it with its order pack. The same value goes to both
                        // the stock check and plusSingleDish.
                        int orderTakoutLimit = 1;

                        if (itemView.mModel.getDishActivity() != null && itemView.mModel.getDishActivity().size() > 0
                                && "discount".equals(((ShopMenuContentItemModel.DishActivity) itemView.mModel.getDishActivity().get(0)).getRuleForm())) {

                            orderTakoutLimit = ((ShopMenuContentItemModel.DishActivity) itemView.mModel.getDishActivity().get(0)).getOrderPack();
                        }

                        // When checkKuCunWithShoppingcart rejects the step, a tip toast is shown
                        // and nothing is added.
                        if (!itemView.checkKuCunWithShoppingcart(orderTakoutLimit)) {
                            new MessageToast(itemView.mContext,
                                    R.string.waimai_showtips_leftnumber).show();
                            return;
                        }

                        // The cart listener hears of the change only when plusSingleDish reports
                        // success, and receives the plus button view.
                        if (itemView.plusSingleDish(itemView.getContext(), itemView.mModel, itemView.getResources(), orderTakoutLimit)) {

                            ShoppingCartManager2.ShopCartListener listener =  ShoppingCartManager2.getInstance().getListener();
                            if(listener !=null){
                            	listener.onCartViewChanged(view);
                            }
                        }

                        TextUtils.isEmpty(itemView.mModel.getItemId());
                    }
                    return;

                case R.id.waimai_shopmenu_dish_minus:

                    itemView.setItemBackGroundNomal();
                    // Items whose haveAttr parses to 1 are left in the cart.
                    if (NumberParser.parseIntOrDefault(itemView.mModel.getHaveAttr(), 0) == 1) {
                        return;
                    }
                    ShoppingCartManager2.getInstance().removeNonCateringItem(itemView.mModel);
                    // Runs after the cart change, so it sees the updated cart.
                    itemView.processBuyNumber();

                    return;

                case R.id.waimai_shopmenu_adapter_item_out_sale_container:

                    // The dialog takes the catering model, so the item is converted first. One
                    // dialog is created per item view and then reused with fresh times.
                    ShopMenuContentItemModel commentItemModle = NonCateringShopMenuItemView.nonCatering2CateringConvert(itemView.mModel);
                    if (itemView.orderTimePopup == null) {
                        itemView.orderTimePopup = new AvailableTimeDialog(itemView.getContext(),
                                commentItemModle);
                    } else {
                        itemView.orderTimePopup.updateAvailableTimes(commentItemModle);
                    }
                    itemView.orderTimePopup.show();

                    break;

                default:
                    // Taps in quick succession, as judged by isFastClick, are dropped.
                    if (!Utils.isFastClick()) {

                    	// 统计item的点击
                    	Utils.sendStatistic("storepage.storepg.goods", "click");

                    	ShopMenuContentItemModel itemModel = NonCateringShopMenuItemView
                    			.nonCatering2CateringConvert(itemView.mModel);
                    	// Prepares the shared data set before the details screen starts; the
                    	// item's position and result total are passed along.
                    	itemView.mForItemNeedsDataSet.prepareDataSet();
                    	ShopMenuDiskDetailsActivity.startNonCatering(
                    			itemView.mContext,
                    			itemModel,
                    			itemView.mCategoryId,
                    			itemView.mModel.getTakeout_price(),
                    			itemView.mModel.getStart_time(),
                    			itemView.mModel.getBusinessStatus(),
                    			itemView.mModel.getCategory_flag(),
                    			itemView.mModel.getFront_logistics_text(),
                    			itemView.mModel.getShop_name(),
                    			itemView.mModel.getInResultTotalNum(), 
								itemView.mModel.getPosition());

                    	TextUtils.isEmpty(itemView.mModel.getItemId());
                    }

                    break;
            }
        }
    }
}
