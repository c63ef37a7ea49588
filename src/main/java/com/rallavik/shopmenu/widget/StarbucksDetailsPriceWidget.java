/*
 * Changes the cart buttons of the dish detail price widget; counts come from the ShopCarManager
 * singleton, and the inherited fields contentItem, operation and listener are used. A minus tap
 * either opens a count popup or removes the item. An add tap either opens ShopMenuPopup for dishes
 * that need choices or adds the item directly. refreshDishNum recomputes the shown count and badge
 * after cart changes.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.widget.TipToast;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.shopcar.CartItemModel;
import com.rallavik.shopmenu.shopcar.ShopCarManager;

/**
 * 商品详情，重写加入购物车相关逻辑
 */
public class StarbucksDetailsPriceWidget extends ShopDishDetailPriceWidget{
	
	ShopCountInfoPopupView countInfoPopup;
	public StarbucksDetailsPriceWidget(Context context) {
		super(context);
	}

	public StarbucksDetailsPriceWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StarbucksDetailsPriceWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onCountShown() {
		// With no contentItem the minus button keeps its current background; otherwise the choice
		// depends on how many cart entries this dish has.
		if (contentItem != null){
			int number = ShopCarManager.getInstance().getItemEntryCount(contentItem.getShopId(), contentItem.getItemId());//get count
			if(number > 1){
				minusBtn.setBackgroundResource(ShopMenuResources.DrawableRes.shopmenu_starbucks_minus_disable_selector);
			}else {
				minusBtn.setBackgroundResource(ShopMenuResources.DrawableRes.shopmenu_starbucks_minus_normal_selector);
			}
		}
	}

	@Override
	protected void onMinusClick(final View view) {
		if (contentItem != null) {
			int count = 0;
			// While the shop is resting the count stays 0, which skips the popup and goes straight
			// to removal.
			if (contentItem != null && !contentItem.isShopRest()) { // 店铺休息状态时，显示的数量为0
				count = ShopCarManager.getInstance().getItemEntryCount(contentItem.getShopId(), contentItem
						.getItemId());
			}
			operation = Operation.MINUS;
			// With more than one entry, the popup is created once and reset when reused, and the
			// method returns without removing anything.
			if (count > 1) {
				if(countInfoPopup == null){
					countInfoPopup = new ShopCountInfoPopupView(getContext());
				}else {
					countInfoPopup.reset();
				}
				countInfoPopup.show(view);
				return;
			}
			CartItemModel itemModel = new CartItemModel(contentItem);
			// The si_id is looked up in the shop's cart by item id and set only when non-empty,
			// before ShopCarManager removes the item.
			String siId = ShopCarManager.getInstance().getShopCart(itemModel.getShopId()).getSiId(itemModel.getId());
			if (!TextUtils.isEmpty(siId)) {
				itemModel.setSi_id(siId);
			}
			ShopCarManager.getInstance().removeItem(getContext(), itemModel, view);
		}
	}

	@Override
	protected void onAddToCart(final View view) {
		if (contentItem != null) {
			operation = Operation.PLUS;
			// Each flag is parsed with TypeUtil.parseInt and compared with 1; for example,
			// getHaveAttr() of "1" opens the options popup rather than adding directly. Package
			// dishes also go to the popup.
			if (1 == TypeUtil.parseInt(contentItem.getHaveAttr())
					|| 1 == TypeUtil.parseInt(contentItem.getHaveFeature())
					|| 1 == TypeUtil.parseInt(contentItem.getHaveSubItem())) {
				showDetailDialog(view);
			} else {
				if (contentItem!=null && contentItem.getPackage_info()!=null) {
					showDetailDialog(view);
				}else{
					ShopCarManager.getInstance().addItem(context,
							new CartItemModel(contentItem), view);
				}
			}
		}
	}

	private void showDetailDialog(View view) {
		new ShopMenuPopup(context, view, contentItem, fromGlobalCar, oldSiId, products).show();
	}

	// 提示该类商品只能去购物车删除
	private void bindClickListeners() {
		new TipToast(context, null, "该类商品只能去购物车删除喔").show();
	}

	@Override
	public void refreshDishNum() {
		// Only runs when the widget is not opened from the global cart; the shop-rest case shows
		// 0, and operation is reset to NONE after setCount.
		if (!fromGlobalCar) {
			String itemId = getCartItemId();
			int num = 0;
			if (!contentItem.isShopRest()) { // 店铺休息状态时，显示的数量为0
				num = ShopCarManager.getInstance().getItemCount(contentItem.getShopId(), itemId);
			}
			setCount(num);
			operation=Operation.NONE;
			if (!fromGlobalCar) {
				if (TypeUtil.parseInt(contentItem.getHaveAttr()) == 1
						|| TypeUtil.parseInt(contentItem.getHaveFeature()) == 1
						|| 1 == TypeUtil.parseInt(contentItem.getHaveSubItem())
						) {
					// Dishes with choices hide the number text and report the cart count to the
					// listener instead.
					dishNumText.setVisibility(View.GONE);
					int count = ShopCarManager.getInstance().getItemCount(contentItem.getShopId(), contentItem.getItemId());
					if (listener != null) {
						listener.onCountChanged(count);
					}
				} else {
					if (contentItem!=null && contentItem.getPackage_info()!=null) {
						dishNumText.setVisibility(View.GONE);
						int count = ShopCarManager.getInstance().getItemCount(contentItem.getShopId(), contentItem.getItemId());
						if (listener != null) {
							listener.onCountChanged(count);
						}
					}else{
						// For dish type 2 with the group button visible, a count from 1 to 99
						// shows in a red circle (for example "5"), more than 99 shows "99+" on a
						// red rectangle, and 0 hides the badge.
						if (TypeUtil.parseInt(contentItem.getDishType()) == 2) {
							if (groupBtnText.getVisibility() == View.VISIBLE) {
								int count = ShopCarManager.getInstance().getItemCount(contentItem.getShopId(),contentItem.getItemId());
								if (count > 0 && count <= 99) {
									dishNumText.setVisibility(View.VISIBLE);
									dishNumText.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.DrawableRes.dish_num_red_circle));
									dishNumText.setText("" + count);
								} else if (count > 99) {
									dishNumText.setVisibility(View.VISIBLE);
									dishNumText.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.DrawableRes.dish_num_red_rect));
									dishNumText.setText("99+");
								} else {
									dishNumText.setVisibility(View.GONE);
								}
								
							} else {
								dishNumText.setVisibility(View.GONE);
							}
						} else {
							dishNumText.setVisibility(View.GONE);
						}
					}
				}
			} else {
				dishNumText.setVisibility(View.GONE);
			}
		}
	}


}
