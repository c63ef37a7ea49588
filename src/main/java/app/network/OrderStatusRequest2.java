/*
 * Posts an order id to partRefundRefuseUrl through refusePartRefund. Only doRequestData sends it,
 * subscribing on io and handing the response to the callback on the main thread.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.ApiEndpoints;

import rx.Observable;
import rx.Subscription;

public class OrderStatusRequest2 extends RetrofitService<OrderService> {

    public final String serviceUrl = ApiEndpoints.partRefundRefuseUrl;

    public OrderStatusRequest2(Context context, String orderId) {
        super(context);
        // orderId is the only form field this request carries.
        addFormParams("order_id", orderId);
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 apiCallback) {
        // The returned Subscription is the caller's handle for cancelling, and unsubscribing also
        // happens on io.
        return createService(serviceUrl).refusePartRefund(getUrlParams(), getFormParams())
                .subscribeOn(SchedulerProvider.io())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new CallbackSubscriber(apiCallback));
    }
}
