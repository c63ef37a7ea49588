/*
 * Sends one request to the endpoint named by withholdCheckSignUrl, with the order id added as a
 * form parameter at construction. doRequestData builds the service from that key, holds each
 * result back for 2000 ms, and then passes it to the caller's callback through CallbackSubscriber.
 */
package me.ele.star.atme.pay;

import android.content.Context;

import app.network.BackgroundScheduler;
import app.network.CallbackSubscriber;
import app.network.MainThreadScheduler;
import app.network.ResponseCallback2;
import app.network.RetrofitService;

import java.util.concurrent.TimeUnit;

import me.ele.star.atme.rx.RxRtfService;
import me.ele.star.waimaihostutils.AppConstants;

import rx.Observable;
import rx.Subscription;

public class CheckPayWithHoldStatusRequest extends RetrofitService<RxRtfService> {
    public final String serviceKey = AppConstants.ApiEndpoints.withholdCheckSignUrl;

    public CheckPayWithHoldStatusRequest(Context context, String orderId) {
        super(context);
        addFormParams("order_id", orderId);
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 callback) {
        RxRtfService service = createService(serviceKey);

        // Work is subscribed and unsubscribed on BackgroundScheduler, while results are observed
        // on MainThreadScheduler. The returned Subscription lets the caller cancel the call,
        // including during the 2000 ms wait.
        return service.executePayWithHoldCheckStatusTask(getUrlParams(), getFormParams())
                .delay(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(BackgroundScheduler.getScheduler())
                .unsubscribeOn(BackgroundScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new CallbackSubscriber(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
