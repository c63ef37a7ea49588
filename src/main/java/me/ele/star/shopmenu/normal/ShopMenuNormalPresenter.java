/*
 * Specializes the shop-menu presenter to the normal menu view type and adds no behavior of its
 * own.
 */
package me.ele.star.shopmenu.normal;

import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.base.ShopMenuPresenter;

public class ShopMenuNormalPresenter extends ShopMenuPresenter<ShopMenuNormalView> {
    public ShopMenuNormalPresenter() {
        InstantFixClassMap.get(2282, 14515);
    }

}
