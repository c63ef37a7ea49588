/*
 * Callback contract for the order detail content screen, built on ViewCallback rather than
 * MvpView2. It covers the loading dialog and loading state, refresh and error toggles, visibility,
 * and show methods that take the detail data, or an order controller for payment.
 */
package me.ele.star.order.view;

import me.ele.star.order.base.BaseOrderController;
import me.ele.star.order.model.OrderModel;
import me.ele.star.waimaihostutils.base.mvp.ViewCallback;

public interface OrderDetailContentView extends ViewCallback {
    void showLoadingDialog();

    void dismissLoadingDialog();

    void setVisible(boolean visible);

    void onLoadFinished();

    void showPayment(BaseOrderController controller);

    void showOrder(OrderModel.OrderDetailData orderDetail);

    void setLoading(boolean show);

    void showDetailInfo(OrderModel.OrderDetailData orderDetailData);

    void setRefreshing(boolean refreshable);

    void showRecipient(OrderModel.OrderDetailData data);

    void showDeliveryInfo(OrderModel.OrderDetailData orderDetailData);

    void hideError();

    void showError();
}
