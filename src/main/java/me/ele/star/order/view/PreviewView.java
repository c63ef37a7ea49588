/*
 * Declares the calls for an order preview area: reset, show and hide, tip text, discount and
 * preview price lines, an enabled state with text, and access to its dish, one-yuan, discount and
 * send-box containers.
 */
package me.ele.star.order.view;

import me.ele.star.waimaihostutils.base.mvp.MvpView2;

public interface PreviewView extends MvpView2 {

    void resetPreview();

    void showPreview();

    void hidePreview();

    void showPreviewTip(String strTip);

    void showDiscountPrice(CharSequence amount, CharSequence sumTxt);

    void showPreviewPrice(CharSequence amount, CharSequence sumTxt);

    void showOneYuanSplit();

    void hidePreviewButton();

    PreviewDishContainer getDishContainer();

    OneYuanContainer getOneYuanContainer();

    PreviewDiscountContainer getDiscountContainer();

    PreviewSendBoxContainer getSendBoxContainer();

    void setPreviewEnabled(String text, boolean enabled);
}
