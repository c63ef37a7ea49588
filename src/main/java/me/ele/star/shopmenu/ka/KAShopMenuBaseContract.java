/*
 * Marker view contract for KA shop menu screens; it adds no methods.
 */
package me.ele.star.shopmenu.ka;

import me.ele.star.shopmenu.base.ShopMenuActivityView;

public interface KAShopMenuBaseContract extends ShopMenuActivityView {
}
