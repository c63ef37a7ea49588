/*
 * Requests pay-order details for one order from payOrderDetailUrl through getPayOrderDetail. The
 * constructor sets order_id, and doRequestData sends it on io and reports to the callback on the
 * main thread.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.ApiEndpoints;

import rx.Observable;
import rx.Subscription;

public class OrderUrgeRequest extends RetrofitService<OrderService> {

    public final String serviceUrl = ApiEndpoints.payOrderDetailUrl;

    public OrderUrgeRequest(Context context,String orderId) {
        super(context);
        // Form fields must be added before doRequestData runs, because it reads getFormParams when
        // it is called.
        this.addFormParams("order_id",orderId);
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 apiCallback) {
        // A new Subscription is returned on each call, so each call sends its own request.
        return createService(serviceUrl)
                .getPayOrderDetail(getUrlParams(),getFormParams())
                .subscribeOn(SchedulerProvider.io())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new CallbackSubscriber(apiCallback));
    }
}
