package me.ele.star.shopmenu.ka;

import me.ele.star.shopmenu.base.ShopMenuPresenter;

/**
 * Binds the shared shop menu presenter to the KA contract type, with no behaviour of its own.
 */
public class KAShopMenuBasePresenter extends ShopMenuPresenter<KAShopMenuBaseContract> {
}
