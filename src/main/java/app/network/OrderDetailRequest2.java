/*
 * Sends a single order id as order_id to the order-detail endpoint and delivers the response to a
 * callback on the main thread.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.AppConstants;

public class OrderDetailRequest2 extends RetrofitService<OrderService> {
    public final String orderDetailPath = AppConstants.ApiEndpoints.ORDER_DETAIL;

    public OrderDetailRequest2(Context context, String orderId) {
        super(context);
        addFormParams("order_id", orderId);
    }


    @Override
    public rx.Subscription doRequestData(ResponseCallback2 callback) {
        // Uses the getOrderComment service method with the order-detail path. The subscriber is
        // raw, so the response type is not checked at compile time.
        return createService(orderDetailPath).getOrderComment(getUrlParams(), getFormParams())
                .subscribeOn(RxSchedulers.background())
                .unsubscribeOn(RxSchedulers.background())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new CallbackSubscriber(callback));
    }

    @Override
    public rx.Observable doRequestObservable() {
        return null;
    }


}
