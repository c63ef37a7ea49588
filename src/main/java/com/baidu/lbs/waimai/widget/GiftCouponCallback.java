/*
 * Adapts the HttpCallBack events of a gift-coupon request to the simpler GiftCallback, forwarding
 * start, success and error only when a callback was supplied.
 */
package com.baidu.lbs.waimai.widget;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class GiftCouponCallback implements HttpCallBack {

    private ShopMenuGiftView giftView;
    private ShopMenuGiftView.GiftCallback callback;

    GiftCouponCallback(final ShopMenuGiftView giftView,
                       final ShopMenuGiftView.GiftCallback callback) {
        this.giftView = giftView;
        this.callback = callback;
    }

    @Override
    public final void onStart(final HttpTask task) {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public final void onSuccess(final HttpTask task) {
        // The model is read from the view's own httpTask rather than the task argument, and is
        // cached on giftView.couponModel before the callback receives it.
        giftView.couponModel = giftView.httpTask.getModel();
        if (callback != null) {
            callback.onSuccess(giftView.couponModel);
        }
    }

    @Override
    public final void onException(final HttpTask task,
                                  final HttpCallBack.EXCEPTION_TYPE type,
                                  final Exception e) {
        // The exception type and cause are dropped; the callback only learns that an error
        // occurred.
        if (callback != null) {
            callback.onError();
        }
    }
}
