/*
 * Keeps one shared send-info model, one coupon model and one greeting-card model in static fields.
 * Each getter creates its model on first use, so every later caller gets that same object until
 * the field is replaced. Only the coupon model has a setter, but all three public fields can also
 * be assigned directly.
 */
package me.ele.star.order.widget;

import me.ele.star.order.model.ConfirmCouponModel;
import me.ele.star.order.model.ConfirmGreetingCardModel;
import me.ele.star.order.model.ConfirmSendInfoModel;

public final class ConfirmModelHolder {

    public ConfirmModelHolder() {

    }

    public static ConfirmSendInfoModel sendInfoModel;

    public static ConfirmCouponModel couponModel;

    public static ConfirmGreetingCardModel greetingCardModel;

    public static ConfirmSendInfoModel getSendInfoModel() {
        if (sendInfoModel == null) {
            sendInfoModel = new ConfirmSendInfoModel();
        }
        return sendInfoModel;
    }

    public static ConfirmCouponModel getCouponModel() {
        if (couponModel == null) {
            couponModel = new ConfirmCouponModel();
        }
        return couponModel;
    }

    public static ConfirmGreetingCardModel getGreetingCardModel() {
        if (greetingCardModel == null) {
            greetingCardModel = new ConfirmGreetingCardModel();
        }

        return greetingCardModel;
    }

    /**
     * Passing null here makes the next getCouponModel call build a fresh ConfirmCouponModel.
     */
    public static void setCouponModel(ConfirmCouponModel couponModel) {
        ConfirmModelHolder.couponModel = couponModel;
    }
}
