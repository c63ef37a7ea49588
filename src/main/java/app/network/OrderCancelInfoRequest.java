/*
 * Sends an order id to the remindOrderUrl endpoint through the remindOrder service call. It can
 * return a bare Observable subscribed on io, or a callback-driven Subscription whose result
 * arrives on the main thread.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.ApiEndpoints;

import rx.Observable;
import rx.Subscription;

public class OrderCancelInfoRequest extends RetrofitService<OrderService> {

    /**
     * Read once per instance from ApiEndpoints and shared by both request paths.
     */
    public final String serviceUrl = ApiEndpoints.remindOrderUrl;

    public OrderCancelInfoRequest(Context context, String orderId) {
        super(context);
        addFormParams("order_id", orderId);
    }

    @Override
    public Observable doRequestObservable() {
        // The observing thread is left to the caller here, unlike in doRequestData.
        return createService(serviceUrl).remindOrder(getUrlParams(), getFormParams())
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 apiCallback) {
        return createService(serviceUrl).remindOrder(getUrlParams(), getFormParams())
                .subscribeOn(SchedulerProvider.io())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new CallbackSubscriber(apiCallback));
    }
}
