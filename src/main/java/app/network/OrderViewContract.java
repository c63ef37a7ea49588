/*
 * Callbacks an order-detail view must provide: lifecycle hooks, showing an order's detail data,
 * countdown ticks in milliseconds, refund, action and delivery sections, and loading state.
 */
package app.network;

import android.os.Bundle;
import android.view.View;

import me.ele.star.order.model.OrderModel;

public interface OrderViewContract {

    void refresh();

    void onViewCreated(View view, Bundle savedInstanceState);

    void onRestore(Bundle savedInstanceState);

    void showOrder(OrderModel.OrderDetailData detailData);

    void onCountdownTick(long millisUntilFinished);

    void showRefund();

    void showActions();

    void setLoading(boolean loading);

    void onResume();

    void showDeliveryInfo();

    void onDestroy();
}
