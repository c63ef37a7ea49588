/*
 * View contract for the KA menu screen: the shared fragment view plus showKATemplate, which the
 * presenter calls with the model's KA template when binding menu views.
 */
package me.ele.star.shopmenu.ka;

import me.ele.star.shopmenu.base.ShopMenuFragmentView;
import me.ele.star.shopmenu.model.ShopMenuModel;

public interface KAShopMenuView extends ShopMenuFragmentView {
    void showKATemplate(ShopMenuModel.KATemplate template);
}
