/*
 * Marks the normal shop-menu screen's view contract; it adds nothing to ShopMenuActivityView.
 */
package me.ele.star.shopmenu.normal;

import me.ele.star.shopmenu.base.ShopMenuActivityView;

public interface ShopMenuNormalView extends ShopMenuActivityView {

}
