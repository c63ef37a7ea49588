/*
 * Declares one show method per section of order detail, each receiving the whole detail data
 * object so the implementation picks its own fields: basic, pay, shop, rider, food, time, status,
 * discount, member and footer.
 */
package me.ele.star.order.view;

import me.ele.star.order.model.OrderModel;
import me.ele.star.waimaihostutils.base.mvp.MvpView2;

/**
 * 订单详情info view
 */
public interface OrderDetailInfoView extends MvpView2 {
    void showBasicInfo(OrderModel.OrderDetailData data);

    void showPayInfo(OrderModel.OrderDetailData data);

    void showShopInfo(OrderModel.OrderDetailData data);

    void showRiderInfo(OrderModel.OrderDetailData data);

    void showFoodInfo(OrderModel.OrderDetailData data);

    void showTimeInfo(OrderModel.OrderDetailData data);

    void showStatusInfo(OrderModel.OrderDetailData data);

    void showDiscountInfo(OrderModel.OrderDetailData data);

    void showMemberInfo(OrderModel.OrderDetailData data);

    void showFooterInfo(OrderModel.OrderDetailData data);
}
