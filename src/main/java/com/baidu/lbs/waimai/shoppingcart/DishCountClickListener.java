/*
 * Handles taps on a shopping-cart row's minus and plus buttons. It changes the quantity on the
 * row's CartItemModel, held by ShoppingCartItemView, and in the shop's cart obtained from the
 * ShoppingCartManager2 singleton. Minus may first swap the row's model for a cart entry keyed by a
 * digit prefix plus the product id. It then removes one unit, one activity pack, or every prefixed
 * entry of the product, and drops the entry from the cart map once its quantity is zero. Plus
 * either adds a cloned entry for the couyicou row or raises the quantity, reporting any refusal
 * code as a toast. Changes end by notifying the cart listener and re-binding the row.
 */
package com.baidu.lbs.waimai.shoppingcart;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.util.StatisticsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.MessageToast;

import de.greenrobot.event.EventBus;

/**
 * 事件集中处理
 * 
 */
final class DishCountClickListener implements View.OnClickListener {
	/**
	 * The row this listener edits; its mModel may be replaced during a minus tap, which is why the
	 * row is re-bound with mModel afterwards.
	 */
	private ShoppingCartItemView itemView;
	
	DishCountClickListener(ShoppingCartItemView view) {
		this.itemView = view;
	}

	public final void onClick(View view) {
		// Step removed per minus tap: 1, or the first activity's order pack when that activity's
		// rule form is "discount".
		int dish_minus = 1;
		switch (view.getId()) {
		case R.id.waimai_shopmenu_dish_minus:

			CartItemModel couyicouModel = null;
			// For the couyicou row, the entry to edit is looked up by prefix "3", then "2", "1",
			// "0" before the product id, and the first one found replaces itemView.mModel; if none
			// exists the row keeps its own model. Example: product id 88 tries keys "388", "288",
			// "188", "088" in that order.
			if (itemView.isShowingCouYiCouItem) {
				if (ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).getItemById("3" + itemView.mModel.getProductId()) != null) {
					couyicouModel = ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).getItemById("3" + itemView.mModel.getProductId());
				} else if (ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).getItemById("2" + itemView.mModel.getProductId()) != null) {
					couyicouModel = ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).getItemById("2" + itemView.mModel.getProductId());
				} else if (ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).getItemById("1" + itemView.mModel.getProductId()) != null) {
					couyicouModel = ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).getItemById("1" + itemView.mModel.getProductId());
				} else if (ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).getItemById("0" + itemView.mModel.getProductId()) != null) {
					couyicouModel = ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).getItemById("0" + itemView.mModel.getProductId());
				}

				if (couyicouModel != null) {
					itemView.mModel = couyicouModel;
				}
			}

			// 如果还在最小起订量以内
			if (itemView.mModel.getQuantity() <= itemView.mModel.getMinOrderOrderNum()) {

				// 购物车中该商品总数超过起订量时只减一份
				if (ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).countByProductId(itemView.mModel.getProductId()) > itemView.mModel.getMinOrderOrderNum()) {

					// This entry is at or below the minimum, but the product's count across the
					// cart is above it, so only one unit is passed to minusActBuyNumber instead of
					// clearing the product.
					itemView.mModel.minusActBuyNumber(dish_minus);
				} else {

					// 否则把该商品各类型条目的数量全部清零
					if (ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).items.containsKey("3" + itemView.mModel.getProductId())) {
						// Each of the four prefixed entries present for this product is reduced by
						// its full quantity, so going under the minimum order clears the product
						// from every entry type at once.
						CartItemModel model = ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).getItemById("3" + itemView.mModel.getProductId());
						model.minusActBuyNumber(model.getQuantity());
					}

					if (ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).items.containsKey("2" + itemView.mModel.getProductId())) {
						CartItemModel model = ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).getItemById("2" + itemView.mModel.getProductId());
						model.minusActBuyNumber(model.getQuantity());
					}

					if (ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).items.containsKey("1" + itemView.mModel.getProductId())) {
						CartItemModel model = ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).getItemById("1" + itemView.mModel.getProductId());
						model.minusActBuyNumber(model.getQuantity());
					}

					if (ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).items.containsKey("0" + itemView.mModel.getProductId())) {
						CartItemModel model = ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).getItemById("0" + itemView.mModel.getProductId());
						model.minusActBuyNumber(model.getQuantity());
					}

				}

			} else {
				// 若超过最小起订量，则只减一份
				if (itemView.mModel.getDishActivity() != null && itemView.mModel.getDishActivity().size() > 0 && itemView.mModel.getDishActivity().get(0) != null) {
					// Above the minimum, a "discount" activity makes the step its order pack size,
					// the same rule the plus branch uses to add.
					ShopMenuContentItemModel.DishActivity activity = itemView.mModel.getDishActivity().get(0);
					if ("discount".equals(activity.getRuleForm())) {
						dish_minus = activity.getOrderPack();
					}
				}
				itemView.mModel.minusActBuyNumber(dish_minus);
			}
			// 当商品数量为0时，将该商品从购物车中移除
			if (itemView.mModel.getQuantity() == 0) {
				ShoppingCartManager shopCart = ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId());
				CartItemModel removedModel = itemView.mModel;
				// Removal is by the model's id key; a model with an empty id is not removed from
				// the map.
				if (removedModel != null && !TextUtils.isEmpty(removedModel.getId())) {
					shopCart.items.remove(removedModel.getId());
				}
				// 购物车已空时重置计数
				if (ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).getItemList().size() == 0) {
					// getCartCount also supplies the package id given to cloned entries on the
					// plus path, so it restarts at 0 once the cart is empty.
					ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).setCartCount(0);
				}
			}
			// Posted only after the cart has been changed, so subscribers see the new quantities;
			// the listener call and row re-bind follow.
			EventBus.getDefault().post(new MessageEvent("minusGoods", MessageEvent.Type.SHOPCART_EVENT));
			EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOPCAR2SHOPDISKVIEW));
			notifyListener();
			itemView.setItemModel(itemView.mModel);
			break;
		case R.id.waimai_shopmenu_dish_plus:
			if (itemView.isShowingCouYiCouItem) {
				Utils.sendNewStatistic(StatisticsUtil.getInstance().getCurrentPage(), StatisticsUtil.getInstance().getPreviousPage(), "click",
						itemView.getCouYiCouDishJson());
				// The couyicou row checks stock for a single unit only, ignoring any activity
				// pack, and a sold-out tap stops here without changing anything.
				if (itemView.mModel.getQuantity() + 1 > itemView.mModel.getLeftNum()) {
					// 判断是否售罄
					new MessageToast(itemView.getContext(), 0, itemView.getResources().getString(R.string.waimai_showtips_leftnumber)).show(Toast.LENGTH_SHORT);
					break;
				}
				// 以克隆的新条目加入购物车
				CartItemModel couyicousmodel = (CartItemModel) itemView.mModel.clone();
				couyicousmodel.setPackageId(ShoppingCartManager2.getInstance().getShopCart(itemView.mModel.getShopId()).getCartCount());
				ShoppingCartManager2.getInstance().addCartItem(couyicousmodel);
				notifyListener();
				itemView.setItemModel(itemView.mModel);
			} else {

				int dish_plus = 1;
				ShopMenuContentItemModel.DishActivity activity = null;
				if (itemView.mModel.getDishActivity() != null && itemView.mModel.getDishActivity().size() > 0 && itemView.mModel.getDishActivity().get(0) != null) {
					activity = itemView.mModel.getDishActivity().get(0);
					if ("discount".equals(activity.getRuleForm())) {
						dish_plus = activity.getOrderPack();
					}
				}
				// Stock is checked against the whole step. Example: quantity 4, pack 3, left 6
				// gives 7 > 6, so the toast shows and nothing changes.
				if (itemView.mModel.getQuantity() + dish_plus > itemView.mModel.getLeftNum()) {
					// 判断是否售罄
					new MessageToast(itemView.getContext(), 0, itemView.getResources().getString(R.string.waimai_showtips_leftnumber)).show(Toast.LENGTH_SHORT);
					break;
				}

				// plusActBuyNumber returns a code; each listed code shows its own toast. Codes 101
				// and 105 toast on every tap, while the others show their message only once per
				// model through the shownActToast flag.
				switch (itemView.mModel.plusActBuyNumber(dish_plus)) {

				case 101:
					// 判断库存
					new MessageToast(itemView.getContext(), 0, itemView.getResources().getString(R.string.waimai_showtips_leftnumber)).show(Toast.LENGTH_SHORT);
					break;
				case 102:
					// 判断库存
					if (!itemView.mModel.isShownActToast()) {
						itemView.mModel.setShownActToast(true);
						new MessageToast(itemView.getContext(), "该活动菜品已售完").show(Toast.LENGTH_SHORT);
					}
					break;
				case 103:

					if (!itemView.mModel.isShownActToast()) {
						itemView.mModel.setShownActToast(true);
						// The limits in these messages come from the activity read at the start of
						// this branch.
						new MessageToast(itemView.getContext(), String.format("每天只能享受%d件优惠", activity.getOrigiDshLimit())).show(Toast.LENGTH_SHORT);
					}
					break;
				case 104:

					if (!itemView.mModel.isShownActToast()) {
						itemView.mModel.setShownActToast(true);

						new MessageToast(itemView.getContext(), String.format("每单只能享受%d件优惠", activity.getOrder_limit())).show(Toast.LENGTH_SHORT);
					}
					break;
				case 105:
					// 销售属性数目限制
					new MessageToast(itemView.getContext(), "每单限购" + itemView.mModel.getPurchaseLimit() + "件").show(Toast.LENGTH_SHORT);
					break;
				case 106:
					// 仅限新用户
					if (!itemView.mModel.isShownActToast()) {
						itemView.mModel.setShownActToast(true);

						new MessageToast(itemView.getContext(), "新用户才能享受优惠").show(Toast.LENGTH_SHORT);
					}
					break;
				case 107:

					if (!itemView.mModel.isShownActToast()) {
						itemView.mModel.setShownActToast(true);

						new MessageToast(itemView.getContext(), "老用户才能享受优惠").show(Toast.LENGTH_SHORT);
					}
					break;

				case 108:

					if (!itemView.mModel.isShownActToast()) {
						itemView.mModel.setShownActToast(true);

						new MessageToast(itemView.getContext(), String.format("每天只能享受%d单优惠", activity.getOrigOrderNum())).show(Toast.LENGTH_SHORT);
					}
					break;

				default:
					break;
				}

				// These events, the listener call and the re-bind run for every returned code,
				// including refusals.
				EventBus.getDefault().post(new MessageEvent("add", MessageEvent.Type.SHOPCART_EVENT));
				EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOPCAR2SHOPDISKVIEW));
				notifyListener();
				itemView.setItemModel(itemView.mModel);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Tells the cart manager's registered listener that the cart changed; both buttons call it
	 * after their changes.
	 */
	private void notifyListener() {
		ShoppingCartManager2.getInstance().getListener().onCartChanged();
	}
}
