package gpt;

import android.text.TextUtils;
import android.view.View;

import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutPresenter;

/**
 * Drives the shop menu's cart bar from the shop's cart and its state: a shop at rest (business
 * status 1 or 4) or taking orders for later (2) cannot be ordered from now; otherwise the total
 * is compared with the minimum order (takeout price).
 */
public class CartPresenter extends BaseLayoutPresenter<ShopCarView> {

    /**
     * Shows the cart of shopId in the bar. Returns whether the order can be submitted: the shop is
     * open and the cart reaches the minimum order.
     */
    public boolean updateShopStatus(String shopId, ShopMenuModel.ShopInfo shopInfo) {
        ShopCarView view = getViewInterface();
        if (view == null || shopInfo == null) {
            return false;
        }
        String status = shopInfo.getBusinessStatus();
        view.setShopingCartFootBarContainer(View.VISIBLE);
        if ("1".equals(status) || "4".equals(status)) {
            view.changeButtonShopRest();
            return false;
        }
        if ("2".equals(status)) {
            view.changeButtonShopOrdering(shopInfo.getDeliveryTime());
            return false;
        }
        ShoppingCartManager cart = ShoppingCartManager2.getInstance().getShopCart(shopId);
        int count = cart.getTotalQuantity();
        double minOrder = parse(shopInfo.getTakeoutPrice());
        view.setBuyTotalCount(count);
        view.setBuyTotalCountTextView(count > 0 ? View.VISIBLE : View.GONE);
        view.setTakeoutCost(!TextUtils.isEmpty(shopInfo.getTakeoutCost()), shopInfo.getTakeoutCost());
        if (count <= 0) {
            view.setDisMissDishDetailListContainer();
            view.changeButtonBuyNumWrong(shopInfo.getTakeoutPrice(), shopInfo.getTakeoutCost());
            return false;
        }
        double total = cart.getTotalPrice();
        double orignTotal = 0;
        for (CartItemModel item : cart.getItemList()) {
            orignTotal += (item.getOrignPrice() > 0 ? item.getOrignPrice() : item.getPrice()) * item.getQuantity();
        }
        boolean canSubmit = total >= minOrder;
        view.changeButtonCalculate(total, orignTotal);
        view.changeSubbmitBtnState(canSubmit, minOrder, total, minOrder);
        return canSubmit;
    }

    private static double parse(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
