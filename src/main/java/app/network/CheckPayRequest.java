/*
 * Checks an order's payment status by posting its order id through OrderService.checkPay, running
 * the request on a background scheduler and calling back on the main thread.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;

public class CheckPayRequest extends RetrofitService<OrderService> {
    public final String serviceKey = ApiEndpoints.checkPayUrl;

    public CheckPayRequest(Context context, String orderId) {
        super(context);
        addFormParams("order_id", orderId);
    }

    @Override
    public rx.Subscription doRequestData(ResponseCallback2 callback) {
        // Unsubscribing also runs on the background scheduler, so cancellation work stays off the
        // main thread.
        return createService(serviceKey).checkPay(getUrlParams(), getFormParams())
                .subscribeOn(SchedulerProvider.background())
                .unsubscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.instance())
                .subscribe(new CallbackSubscriber(callback));
    }

    @Override
    public rx.Observable doRequestObservable() {
        return null;
    }
}
