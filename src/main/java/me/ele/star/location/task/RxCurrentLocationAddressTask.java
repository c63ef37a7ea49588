/*
 * Builds and runs the reverse-geocoding request for one coordinate pair. The constructor fixes the
 * endpoint URL and adds latitude and longitude as URL parameters. Each request method then creates
 * the Retrofit service for that URL and passes it the accumulated URL and form parameters.
 */
package me.ele.star.location.task;

import android.content.Context;

import app.network.CallbackSubscriber;
import app.network.ResponseCallback2;
import app.network.RetrofitService;
import app.network.MainThreadScheduler;
import app.network.Schedulers;

import me.ele.star.waimaihostutils.AppConstants;

import rx.Observable;
import rx.Subscription;

public class RxCurrentLocationAddressTask extends RetrofitService<RxCurrentLocationAddressService> {
    public final String mApiURL;

    public RxCurrentLocationAddressTask(Context context, String lat, String lng) {
        super(context);
        mApiURL = AppConstants.ApiEndpoints.reverseGeocodingUrl;
        this.addURLParams("e_loc_lat", lat);
        this.addURLParams("e_loc_lng", lng);
    }

    @Override
    public RxCurrentLocationAddressService createService(String URL) {
        return super.createService(URL);
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 callback) {
        // The network call and unsubscription both run on the IO scheduler, and the callback is
        // delivered on the main thread.
        return createService(mApiURL)
                .executeCurrentAddressTask(getUrlParams(), getFormParams())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new CallbackSubscriber(callback));
    }

    @Override
    public Observable doRequestObservable() {
        // Only subscription is placed on IO; the caller chooses the observing thread and
        // subscribes itself.
        return createService(mApiURL)
                .executeCurrentAddressTask(getUrlParams(), getFormParams())
                .subscribeOn(Schedulers.io());
    }
}
