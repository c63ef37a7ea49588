/*
 * Calls OrderService.smartSign with the order id as order_id and cpcNum as the manual form field,
 * and returns the result through a ResponseCallback2.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.ApiEndpoints;

public class SmartPaySignRequest extends RetrofitService<OrderService> {
    /**
     * serviceKey is passed to createService to build the OrderService instance, and it is fixed
     * for this request class.
     */
    public final String serviceKey = ApiEndpoints.smartSignUrl;

    public SmartPaySignRequest(Context context, String orderId, String cpcNum) {
        super(context);
        addFormParams("order_id", orderId);
        addFormParams("manual", cpcNum);
    }

    @Override
    public rx.Subscription doRequestData(final ResponseCallback2 responseCallback) {
        // Subscribes at once, so the request starts as soon as doRequestData is called. The
        // callback runs on the main thread, and the returned Subscription can cancel it.
        return createService(serviceKey).smartSign(getUrlParams(), getFormParams())
                .subscribeOn(RxSchedulers.background())
                .unsubscribeOn(RxSchedulers.background())
                .observeOn(MainThreadScheduler.get()).subscribe(new CallbackSubscriber(responseCallback));
    }

    @Override
    public rx.Observable doRequestObservable() {
        return null;
    }
}
