/*
 * Fetches an order's details from orderDetailUrl through getOrderDetail, sending order_id and,
 * when given, an is_history flag. Callers can take the Observable, subscribed on io, and compose
 * it themselves. They can also pass a callback to doRequestData, which additionally observes on
 * the main thread.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import me.ele.star.waimaihostutils.ApiEndpoints;

import rx.Observable;
import rx.Subscription;

public class OrderHistoryRequest extends RetrofitService<OrderService> {

    public final String serviceUrl = ApiEndpoints.orderDetailUrl;

    public OrderHistoryRequest(Context context, String orderId,String is_history) {
        super(context);
        addFormParams("order_id", orderId);
        // A null or empty is_history is left out of the form entirely rather than sent empty, so
        // the server then sees only order_id.
        if (!TextUtils.isEmpty(is_history)){
            addFormParams("is_history", is_history);
        }
    }

    @Override
    public Observable doRequestObservable() {
        return createService(serviceUrl).getOrderDetail(getUrlParams(), getFormParams())
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 apiCallback) {
        return createService(serviceUrl).getOrderDetail(getUrlParams(), getFormParams())
                .subscribeOn(SchedulerProvider.io())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new CallbackSubscriber(apiCallback));
    }
}
