/*
 * Sends the smart-pay close request. doRequestData builds the service for the key
 * AppConstants.smartUnsignUrl, runs executeSmartPayCloseTask with the URL and form parameters
 * collected so far, and hands the result to the given callback.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.rx.RxRtfService;
import me.ele.star.waimaihostutils.AppConstants;
import rx.Observable;
import rx.Subscription;

public class SmartPayCloseRequest extends RetrofitService<RxRtfService> {

    public final String serviceKey;

    public SmartPayCloseRequest(Context context) {
        super(context);
        serviceKey = AppConstants.smartUnsignUrl;
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 callback2) {
        RxRtfService service = createService(serviceKey);
        Observable observable = service.executeSmartPayCloseTask(getUrlParams(), getFormParams());
        // Runs and unsubscribes on the I/O scheduler and delivers results on the main thread. The
        // returned Subscription lets the caller cancel the call.
        return observable
                .subscribeOn(RxSchedulers.io())
                .unsubscribeOn(RxSchedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new CallbackSubscriber(callback2));
    }
}
