/*
 * Sends one request to the endpoint named by withholdUnsignUrl, with the sign channel added as a
 * form parameter at construction. doRequestData subscribes on BackgroundScheduler and passes the
 * result to the caller's callback on MainThreadScheduler.
 */
package me.ele.star.atme.pay;

import android.content.Context;

import app.network.BackgroundScheduler;
import app.network.CallbackSubscriber;
import app.network.MainThreadScheduler;
import app.network.ResponseCallback2;
import app.network.RetrofitService;

import me.ele.star.atme.rx.RxRtfService;
import me.ele.star.waimaihostutils.AppConstants;

import rx.Observable;
import rx.Subscription;

public class SignCloseRequest extends RetrofitService<RxRtfService> {
    public final String serviceKey = AppConstants.ApiEndpoints.withholdUnsignUrl;


    public SignCloseRequest(Context context, int channel) {
        super(context);
        // The int channel is sent as its decimal text, so channel 3 goes out as sign_channel=3.
        addFormParams("sign_channel", channel + "");

    }

    @Override
    public Subscription doRequestData(ResponseCallback2 callback) {
        RxRtfService service = createService(serviceKey);

        // No delay is applied here, unlike the status check, so the result goes to the callback as
        // soon as it arrives. Keep the returned Subscription to cancel the call.
        return service.executePayWithHoldCloseTask(getUrlParams(), getFormParams())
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
