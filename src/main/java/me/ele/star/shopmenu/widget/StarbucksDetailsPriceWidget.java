/*
 * Price and quantity controls for a dish detail view, which override the parent widget's minus,
 * plus and count handling against the shared ShopCarManager2 cart. Quantities come from
 * getItemCount, keyed by shop id and item id. Plus opens a DishParameterDialog when the dish has
 * attributes, features, sub-items or package info, and adds the dish directly otherwise. Minus
 * opens a ShopCountController popup when the cart holds more than one, and removes the dish
 * directly otherwise. refreshCartCount updates the count and the badge.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.widget.TipToast;

public class StarbucksDetailsPriceWidget extends ShopDishDetailPriceWidget {

    /**
     * Created on the first minus tap with a count above one and reused afterwards; a reused popup
     * is hidden before it is shown again.
     */
    public ShopCountController quantityPopup;

    public StarbucksDetailsPriceWidget(Context context) {
        super(context);
    }

    public StarbucksDetailsPriceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarbucksDetailsPriceWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void refreshCountPanel() {

        if (contentItem == null) {
            return;
        }
        int count = ShopCarManager2.getInstance().getItemCount(contentItem.getShopId(), contentItem.getItemId());
        // A count of 2 or more selects the disable selector; 0 or 1 selects the normal selector.
        if (count > 1) {
            minusButton.setBackgroundResource(ShopMenuResources.Drawable2.shopmenu_starbucks_minus_disable_selector);
        } else {
            minusButton.setBackgroundResource(ShopMenuResources.Drawable2.shopmenu_starbucks_minus_normal_selector);
        }
    }

    @Override
    public void onMinusClick(View v) {
        if (contentItem == null) {
            return;
        }


        int count = 0;
        // The count stays 0 when the shop is resting, so the direct-removal branch below runs.
        if (contentItem != null && !contentItem.isShopRest()) {
            count = ShopCarManager2.getInstance().getItemCount(contentItem.getShopId(), contentItem.getItemId());
        }

        // Recorded before the cart changes; refreshCartCount resets it to NONE.
        lastOperation = Operation.MINUS;

        // Example: a count of 3 anchors the popup at v, while a count of 1 removes the item
        // through minusItem.
        if ( count > 1 ) {
            if (quantityPopup == null) {
                quantityPopup = new ShopCountController(getContext());
            }
            else {
                quantityPopup.hide();
            }
            quantityPopup.showPopup(v);
        } else {

            CartItemModel itemModel = new CartItemModel(contentItem);
            // Looks up the existing cart entry id so that minusItem targets that entry; an empty
            // result leaves si_id unset on the model.
            String si_id = ShopCarManager2.getInstance().getCartState(itemModel.getShopId()).findItemId(itemModel.getId());
            if (!TextUtils.isEmpty(si_id)) {
                itemModel.setSi_id(si_id);
            }
            ShopCarManager2.getInstance().minusItem(getContext(), itemModel, v);

        }
    }

    @Override
    public void onPlusClick(View v) {
        if ( contentItem == null ) {
            return;
        }
        lastOperation = Operation.PLUS;


        // The flags are parsed with NumberUtils.toInt, and any one of them equal to 1 opens the
        // dialog. Example: haveAttr "1" with the other two "0" shows the dialog.
        if (1 == NumberUtils.toInt(contentItem.getHaveAttr()) ||
                1 == NumberUtils.toInt(contentItem.getHaveFeature()) ||
                1 == NumberUtils.toInt(contentItem.getHaveSubItem())) {
            showSpecPopup(v);
        } else {
            // contentItem is already known to be non-null here, so only package_info decides
            // between adding directly and opening the dialog.
            if (contentItem == null || contentItem.getPackage_info() == null) {
                ShopCarManager2.getInstance().addItem(context, new CartItemModel(contentItem), v);
            } else {
                showSpecPopup(v);
            }
        }
    }

    private void showSpecPopup(View v) {
        // The dialog receives the parent's fromGlobalCar, oldSiId and products state.
        DishParameterDialog fr = new DishParameterDialog(context, v, contentItem, fromGlobalCar, oldSiId, products);
        fr.show();
    }

    private void bindClickListeners() {
        TipToast tipToast = new TipToast(context, null, "该类商品只能去购物车删除喔");
        tipToast.show();
    }

    @Override
    public void refreshCartCount() {
        if (fromGlobalCar) {
            return;
        }
        // Expects contentItem to be set, since it is dereferenced below without a null check.
        String dishId = getDishId();

        int totalCount = 0;
        if (!contentItem.isShopRest()) {
            totalCount = ShopCarManager2.getInstance().getItemCount(contentItem.getShopId(), dishId);
        }
        updateCount(totalCount);

        lastOperation = Operation.NONE;


        if (!fromGlobalCar) {
            // Dishes that need a choice in the dialog, or that have package info, hide the badge
            // and report the cart count through dishChangeListener instead.
            if (NumberUtils.toInt(contentItem.getHaveAttr()) == 1  ||
                    NumberUtils.toInt(contentItem.getHaveFeature()) == 1 ||
                    1 == NumberUtils.toInt(contentItem.getHaveSubItem())) {
                dishNumText.setVisibility(View.GONE);
                int count = ShopCarManager2.getInstance().getItemCount(contentItem.getShopId(), contentItem.getItemId());
                if (dishChangeListener != null) {
                    dishChangeListener.onDishCountChanged(count);
                }
            }
            else if (contentItem != null && contentItem.getPackage_info() != null) {
                dishNumText.setVisibility(View.GONE);
                int count = ShopCarManager2.getInstance().getItemCount(contentItem.getShopId(), contentItem.getItemId());
                if (dishChangeListener != null) {
                    dishChangeListener.onDishCountChanged(count);
                }
            } else {
                // Only dishType 2 with a visible groupButton shows a badge. Example: a count of 5
                // shows "5" on a red circle, 120 shows "99+" on a red rectangle, and 0 hides the
                // badge.
                if (NumberUtils.toInt(contentItem.getDishType()) == 2) {
                    if (View.VISIBLE == groupButton.getVisibility()) {
                        totalCount = ShopCarManager2.getInstance().getItemCount(contentItem.getShopId(), contentItem.getItemId());
                        if (totalCount > 0 && totalCount <= 99) {
                            dishNumText.setVisibility(View.VISIBLE);
                            dishNumText.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Drawable2.dish_num_red_circle));
                            dishNumText.setText("" + totalCount);

                        } else if (totalCount > 99) {
                            dishNumText.setVisibility(View.VISIBLE);
                            dishNumText.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Drawable2.dish_num_red_rect));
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
        } else {
            dishNumText.setVisibility(View.GONE);
        }
    }
}
