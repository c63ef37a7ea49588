/*
 * Declares the calls that drive an order action area. Setters cover its subtitle, footer, label,
 * warning, hint, description, notice, reminder, and the texts of the confirm, cancel, secondary
 * and generic buttons. It also has show and hide pairs for each button, action text alone or with
 * a sub line or tip, and a tying promotion entry. Implementations decide the layout and how hiding
 * differs from clearing.
 */
package me.ele.star.order.view;

import me.ele.star.order.model.OrderModel;
import me.ele.star.waimaihostutils.base.mvp.MvpView2;

/**
 * 订单action view
 */
public interface OrderActionView extends MvpView2 {
    void initPresenter();

    void setSubtitle(String s);

    void setFooter(String footer);

    void setLabel(String label);

    void setWarning(String warning);

    void setHint(String hint);

    void setDescription(String description);

    void setNotice(String notice);

    void setReminder(String mTvOrderReminder);

    void showAction(String mTvOrderAction);

    void setConfirmText(String mTvOrderConfirm);

    void setCancelText(String mTvOrderCancel);

    void setSecondaryText(String mTvOrderSecondaryAction);

    void setButtonText(String mTvOrderButtonAction);

    void hideConfirmButton();

    void showConfirmButton();

    void hideCancelButton();

    void showCancelButton();

    void hideSecondaryButton();

    void showSecondaryButton();

    void hideButtons();

    void showActionWithSub(String action, String actionSub);

    void showActionWithTip(String action, String actionSub, String subTip);

    void dismissActions();

    void showTyingZsdAction(OrderModel.OrderDetailData.TyingZsdPlus zsdPlus);

    void clearButtons();

}
