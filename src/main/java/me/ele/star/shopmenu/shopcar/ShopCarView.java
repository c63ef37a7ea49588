/*
 * Declares the calls a presenter makes to update the cart screen: titles, messages, delivery cost,
 * item counts, totals and footer state, on top of the base MvpView2 contract.
 */
package me.ele.star.shopmenu.shopcar;

import me.ele.star.waimaihostutils.base.mvp.MvpView2;

/**
 * Cart screen view. Extends MvpView2 and adds showShopClosed.
 */
public interface ShopCarView extends MvpView2 {

    public abstract void showTwoLineMessage(String title, String content);

    public abstract void setTakeoutCost(boolean shopType, String deliveryFee, String deliveryInfoTip);

    public abstract void setBuyTotalCountTextView(int count);

    public abstract void setShopingCartFootBarContainer(int status);

    public abstract void showCartTitle(String cartTitle);

    public abstract void showCartSummary(boolean shopOpen, double deliveryFee, double originPrice, double selectedPrice, String serveTime, int count);

    public abstract void setDisMissDishDetailListContainer();

    public abstract void showTotalPrice(double total, double originalPrice);

    public abstract void setBuyTotalCount(int count);

    /**
     * Interface methods are implicitly public and abstract, so this declaration means the same as
     * the others even without the modifiers.
     */
    void showShopClosed();

}
