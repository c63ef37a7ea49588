/*
 * Extends the shop menu activity view contract with a single method for setting the title bar's
 * alpha.
 */
package me.ele.star.shopmenu.normal;

import me.ele.star.shopmenu.base.ShopMenuActivityView;

public interface ShopMenuTitleBarView extends ShopMenuActivityView {

    void setTitleBarAlpha(float alpha);
}
