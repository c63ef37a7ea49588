/*
 * View callbacks for the shop menu screen; the return value of bindShopInfo decides whether the
 * presenter allows order confirmation.
 */
package app.network;

import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.waimaihostutils.base.mvp.ViewCallback;

public interface ShopMenuView extends ViewCallback {

    public boolean bindShopInfo(String shopId, ShopMenuModel.ShopInfo model);

    public void showLoadingDialog();

    public void dismissLoadingDialog();

    public void showRequireCategory(String name);

    public void refreshCart();
}
