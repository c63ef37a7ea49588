/*
 * Posts an order id to the partRefundAgreeUrl endpoint through agreePartRefund. Only doRequestData
 * issues the call: it runs on io and reports to the callback on the main thread.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.ApiEndpoints;

import rx.Observable;
import rx.Subscription;

public class OrderDetailRequest extends RetrofitService<OrderService> {

    public final String serviceUrl = ApiEndpoints.partRefundAgreeUrl;

    public OrderDetailRequest(Context context, String orderId) {
        super(context);
        // This class adds no URL parameters, so getUrlParams returns only what the base supplies.
        addFormParams("order_id", orderId);
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 apiCallback) {
        // Subscribing starts the request, and the result reaches apiCallback through a
        // CallbackSubscriber on the main thread.
        return createService(serviceUrl).agreePartRefund(getUrlParams(), getFormParams())
                .subscribeOn(SchedulerProvider.io())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new CallbackSubscriber(apiCallback));
    }
}
