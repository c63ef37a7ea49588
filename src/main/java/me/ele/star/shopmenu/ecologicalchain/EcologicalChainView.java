/*
 * Declares the callbacks that a presenter drives on the page: shop data arrives through
 * showShopQuanInfo and showSpellInfo, readiness through onDataReady, and further calls change the
 * shop card's visibility and the activity's alpha or show and hide an exchange loading state.
 */
package me.ele.star.shopmenu.ecologicalchain;

import me.ele.star.shopmenu.model.EcologicalChainShopMenuModel;
import me.ele.star.shopmenu.model.ShopQuanInfoModel;
import me.ele.star.waimaihostutils.base.mvp.ViewCallback;

/**
 * What {@link EcologicalChainPresenter} asks of the ecological chain shop's page.
 */
public interface EcologicalChainView extends ViewCallback {
    void showShopQuanInfo(ShopQuanInfoModel shopQuanInfo);

    void onDataReady();

    void setShopCardVisibility(int visibility);

    void setActivityAlpha(float alpha);

    void onShareClick();

    void collapseHeader();

    void showRequireCategory(String requireText);

    void showAnnounce();

    void refreshCoupon();

    void showExchangeLoading();

    void hideExchangeLoading();

    void showSpellInfo(EcologicalChainShopMenuModel model);
}
