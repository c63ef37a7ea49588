/*
 * Sends a form-encoded request with an order id and a manual flag to the smart-pay sign endpoint
 * named by serviceName, and hands the response to a callback. The constructor fills the form
 * params, and doRequestData later reads them, runs the call on the io scheduler and delivers
 * results on the main thread through a CallbackSubscriber.
 */
package me.ele.star.atme.pay;

import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.CallbackSubscriber;
import app.network.MainThreadScheduler;
import app.network.ResponseCallback2;
import app.network.RetrofitService;
import app.network.Schedulers;

import me.ele.star.atme.rx.RxRtfService;
import me.ele.star.waimaihostutils.AppConstants;

import rx.Observable;
import rx.Subscription;

public class SmartPaySignRequest extends RetrofitService<RxRtfService> {
    public final String serviceName = AppConstants.ApiEndpoints.smartSignUrl;

    @Override
    public Observable doRequestObservable() {
        // When InstantFixClassMap returns a replacement for this method, the call is handed to it
        // and the code below is skipped.
        IncrementalChange incrementalChange = InstantFixClassMap.get(1538, 9730);
        if (incrementalChange != null) {
            return (Observable) incrementalChange._access$dispatch(9730, new Object[]{this});
        }
        return null;
    }

    public SmartPaySignRequest(Context context, String orderID, String isManual) {
        super(context);
        // doRequestData reads these values through getFormParams, so they must be set before the
        // request starts.
        addFormParams("order_id", orderID);
        addFormParams("manual", isManual);
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 callback) {
        // If a replacement for this method is registered, it runs in place of the request built
        // below.
        IncrementalChange incrementalChange = InstantFixClassMap.get(1538, 9729);
        if (incrementalChange != null) {
            return (Subscription) incrementalChange._access$dispatch(9729, new Object[]{this, callback});
        }
        // Subscribing and unsubscribing both happen on io, and only observation moves to the main
        // thread, so the callback runs on the main thread.
        return createService(this.serviceName).executeSmartPaySignTask(getUrlParams(), getFormParams()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.getScheduler()).subscribe(new CallbackSubscriber(callback));
    }
}
