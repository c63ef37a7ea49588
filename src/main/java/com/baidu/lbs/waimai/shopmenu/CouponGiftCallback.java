/*
 * Receives the outcome of a coupon request started by CouponClickListener and drives the
 * fragment's dialogs. onStart shows a loading dialog that both onSuccess and onError dismiss. A
 * successful response shows the coupon dialog and reloads shop info; an error response shows its
 * message. Either dialog's dismiss listener restores the gift view's touch slop.
 */
package com.baidu.lbs.waimai.shopmenu;

import com.baidu.lbs.waimai.model.ShopCouponListModel;
import com.baidu.lbs.waimai.widget.ShopMenuGiftView;

import app.dialog.ErrorDialog;

final class CouponGiftCallback implements ShopMenuGiftView.GiftCallback {

    final CouponClickListener clickListener;

    CouponGiftCallback(CouponClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final void onStart() {
        clickListener.fragment.showLoadingDialog();
    }

    @Override
    public final void onSuccess(ShopCouponListModel shopCouponModel) {
        clickListener.fragment.dismissLoadingDialog();
        try {
            // An error number of 0 marks success.
            if (shopCouponModel != null && shopCouponModel.getErrorNo() == 0) {
                clickListener.fragment.giftView.showCouponDialog(clickListener.fragment.getActivity(), new CouponSuccessDismissListener(this));
                clickListener.fragment.loadShopInfo();
            } else if (shopCouponModel != null) {
                ErrorDialog dlg = new ErrorDialog(clickListener.fragment.getActivity(), shopCouponModel.getErrorMsg());
                dlg.setOnDismissListener(new CouponErrorDismissListener(this));
                dlg.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onError() {
        clickListener.fragment.dismissLoadingDialog();
    }
}
