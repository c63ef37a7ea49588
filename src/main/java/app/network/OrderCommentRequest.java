/*
 * Calls getVirtualRiderPhone with order_id as a form field and gives the result to a
 * ResponseCallback2 on the main thread.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.ApiEndpoints;

public class OrderCommentRequest extends RetrofitService<VirtualRiderPhoneApi> {
    public final String serviceKey = ApiEndpoints.virtualRiderPhoneUrl;

    public OrderCommentRequest(Context context, String orderId) {
        super(context);
        addFormParams("order_id", orderId);
    }

    @Override
    public rx.Subscription doRequestData(ResponseCallback2 callback) {
        // Runs the call and its unsubscription on the background scheduler, and CallbackSubscriber
        // gets results on the main thread. The returned Subscription lets the caller cancel.
        return createService(serviceKey).getVirtualRiderPhone(getUrlParams(), getFormParams())
                .subscribeOn(RxSchedulers.background())
                .unsubscribeOn(RxSchedulers.background()).observeOn(MainThreadScheduler.get()).subscribe(new CallbackSubscriber(callback));
    }

    @Override
    public rx.Observable doRequestObservable() {
        return null;
    }
}
