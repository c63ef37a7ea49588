/*
 * Requests addresses near a given point through Retrofit and RxJava. The latitude and longitude it
 * was built with are sent as the e_loc_lat and e_loc_lng URL parameters. The two request methods
 * follow the home task's pattern: one delivers results to a callback on the main-thread scheduler,
 * and the other returns the Observable.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.rxservice.RxNearbyAddressService;

import app.network.CallbackSubscriber;
import app.network.ResponseCallback2;
import app.network.RetrofitService;
import app.network.MainThreadScheduler;
import app.network.Schedulers;

import me.ele.star.waimaihostutils.AppConstants;

import rx.Observable;
import rx.Subscription;

public class RxNearbyAddressTask extends RetrofitService<RxNearbyAddressService> {

    public final String mApiURL = AppConstants.ApiEndpoints.geoNearUrl;

    public RxNearbyAddressTask(Context context, String lat, String lng) {
        super(context);

        // Both strings are passed straight to addURLParams without any check for null or empty
        // values.
        addURLParams("e_loc_lat", lat);
        addURLParams("e_loc_lng", lng);
    }

    /**
     * This only delegates to the superclass, and unlike the home task it passes no names to
     * initEncryptParams.
     */
    @Override
    public RxNearbyAddressService createService(String apiURL) {
        return super.createService(apiURL);
    }

    @Override
    public Subscription doRequestData(final ResponseCallback2 callback) {
        return createService(mApiURL)
                .executeNearbyAddressTask(getUrlParams(), getFormParams())
                .subscribeOn(Schedulers.e())
                .unsubscribeOn(Schedulers.e())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new CallbackSubscriber(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return createService(mApiURL)
                .executeNearbyAddressTask(getUrlParams(), getFormParams())
                .subscribeOn(Schedulers.e());
    }

}
