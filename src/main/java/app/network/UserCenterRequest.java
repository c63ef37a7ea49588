/*
 * Fetches user-center data through the RxRtfService interface, sending blank lng and lat plus the
 * saved address coordinates as form parameters.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.rx.RxRtfService;
import me.ele.star.waimaihostutils.AppConstants;

import rx.Observable;
import rx.Subscription;

public class UserCenterRequest extends RetrofitService<RxRtfService> {
    public final String serviceName = AppConstants.ApiEndpoints.userCenterUrl;

    public UserCenterRequest(Context context) {
        super(context);
        addFormParams("lng", "");
        addFormParams("lat", "");
        addFormParams("e_lng", String.valueOf(UserSession.getAddressLng()));
        addFormParams("e_lat", String.valueOf(UserSession.getAddressLat()));
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 callback) {
        // Subscribes and unsubscribes on RxSchedulers.io() and delivers results on
        // MainThreadScheduler to the callback wrapped in CallbackSubscriber; the returned
        // Subscription lets the caller cancel the call.
        return createService(serviceName)
                .executeGetUserCenterTask(getUrlParams(), getFormParams())
                .subscribeOn(RxSchedulers.io())
                .unsubscribeOn(RxSchedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new CallbackSubscriber(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
