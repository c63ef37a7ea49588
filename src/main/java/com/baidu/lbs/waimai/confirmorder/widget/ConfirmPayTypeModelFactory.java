package com.baidu.lbs.waimai.confirmorder.widget;

import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmAddressModel;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmCouponModel;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmGreetingCardModel;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmPayTypeModel;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmSendInfoModel;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmTimeSelectModel;

/**
 * Makes the models of the confirm-order widgets. The send-info, coupon and greeting-card models
 * are held here too, so the pages opened from a widget (remarks, invoice, coupon list, greeting
 * card) read and write the same model as the widget: a create call replaces the held model, a get
 * call returns it, creating an empty one when none is held.
 */
public final class ConfirmPayTypeModelFactory {

    private static ConfirmSendInfoModel sendInfoModel;
    private static ConfirmCouponModel couponModel;
    private static ConfirmGreetingCardModel greetingCardModel;

    private ConfirmPayTypeModelFactory() {
    }

    public static ConfirmPayTypeModel createModel() {
        return new ConfirmPayTypeModel();
    }

    public static ConfirmAddressModel createAddressModel() {
        return new ConfirmAddressModel();
    }

    public static ConfirmTimeSelectModel createConfirmTimeSelectModel() {
        return new ConfirmTimeSelectModel();
    }

    public static ConfirmGreetingCardModel createGreetingCardModel() {
        greetingCardModel = new ConfirmGreetingCardModel();
        return greetingCardModel;
    }

    public static ConfirmGreetingCardModel getGreetingCardModel() {
        if (greetingCardModel == null) {
            greetingCardModel = new ConfirmGreetingCardModel();
        }
        return greetingCardModel;
    }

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
}
