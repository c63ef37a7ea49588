/*
 * Sends one request to the endpoint named by withholdSignUrl, with the sign channel added as a
 * form parameter at construction. doRequestData calls executePayWithHoldTurnOnTask and passes its
 * result to the caller's callback through CallbackSubscriber.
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

public class SignOpenRequest extends RetrofitService<RxRtfService> {
    public final String serviceKey = AppConstants.ApiEndpoints.withholdSignUrl;


    public SignOpenRequest(Context context, int channel) {
        super(context);
        // channel + "" turns the int into decimal text, so 1 becomes "1".
        addFormParams("sign_channel", channel + "");

    }

    @Override
    public Subscription doRequestData(ResponseCallback2 callback) {
        RxRtfService service = createService(serviceKey);

        // Subscription and unsubscription run on BackgroundScheduler, and results are observed on
        // MainThreadScheduler. The returned Subscription lets the caller cancel the call.
        return service.executePayWithHoldTurnOnTask(getUrlParams(), getFormParams())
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
