/*
 * Sends the caller's params string as the params form field to OrderService.smartPay and reports
 * the SmartPayTaskModel reply through a ResponseCallback2.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.ApiEndpoints;

public class SmartPayRequest extends RetrofitService<OrderService> {
    public final String serviceKey = ApiEndpoints.smartPayUrl;

    public SmartPayRequest(Context context, String params) {
        super(context);
        addFormParams("params", params);
    }

    @Override
    public rx.Subscription doRequestData(final ResponseCallback2 responseCallback) {
        // The work and its unsubscription run on the background scheduler, and CallbackSubscriber
        // gets results on the main thread. Keep the returned Subscription to cancel.
        return createService(serviceKey).smartPay(getUrlParams(), getFormParams())
                .subscribeOn(RxSchedulers.background())
                .unsubscribeOn(RxSchedulers.background())
                .observeOn(MainThreadScheduler.get()).subscribe(new CallbackSubscriber(responseCallback));
    }

    @Override
    public rx.Observable doRequestObservable() {
        return null;
    }
}
