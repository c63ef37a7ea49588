/*
 * Asks for the smart-pay sign status. doRequestData builds the service for the key
 * AppConstants.smartStatusUrl, runs executeSmartPaySignStatusTask with the URL and form parameters
 * collected so far, and hands the result to the given callback.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.rx.RxRtfService;
import me.ele.star.waimaihostutils.AppConstants;
import rx.Observable;
import rx.Subscription;

public class SmartPaySignStatusRequest extends RetrofitService<RxRtfService> {

    public final String serviceKey;

    public SmartPaySignStatusRequest(Context context) {
        super(context);
        serviceKey = AppConstants.smartStatusUrl;
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 callback2) {
        RxRtfService service = createService(serviceKey);
        Observable observable = service.executeSmartPaySignStatusTask(getUrlParams(), getFormParams());
        // Runs and unsubscribes on the I/O scheduler and delivers results on the main thread. The
        // returned Subscription lets the caller cancel the call.
        return observable
                .subscribeOn(RxSchedulers.io())
                .unsubscribeOn(RxSchedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new CallbackSubscriber(callback2));
    }
}
