/*
 * Sends the given e_loc_lat and e_loc_lng as URL parameters to reverseGeocodingUrl through
 * RxCurrentAddressService. doRequestData wires the call to a CallbackSubscriber that wraps the
 * caller's ResponseCallback2 and returns its Subscription, while doRequestObservable returns the
 * same call with only subscribeOn set, leaving subscription to the caller.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.rxservice.RxCurrentAddressService;

import app.network.CallbackSubscriber;
import app.network.MainThreadScheduler;
import app.network.ResponseCallback2;
import app.network.RetrofitService;
import app.network.Schedulers;

import me.ele.star.waimaihostutils.AppConstants;

import rx.Observable;
import rx.Subscription;

public class RxCurrentAddressTask extends RetrofitService<RxCurrentAddressService> {
    public final String mApiURL = AppConstants.ApiUrls.reverseGeocodingUrl;

    public RxCurrentAddressTask(Context context, String e_loc_lat, String e_loc_lng) {
        super(context);
        addURLParams("e_loc_lat", e_loc_lat);
        addURLParams("e_loc_lng", e_loc_lng);
    }

    /**
     * Only delegates to the base, adding no request_time or encryption list, unlike the CPC task.
     */
    @Override
    public RxCurrentAddressService createService(String apiUrl) {
        return super.createService(apiUrl);
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 callback) {
        return createService(mApiURL).executeCurrentAddressTask(getUrlParams(), getFormParams()).subscribeOn(Schedulers.e()).unsubscribeOn(Schedulers.e()).observeOn(MainThreadScheduler.a()).subscribe(new CallbackSubscriber(callback));
    }

    @Override
    public Observable doRequestObservable() {
        // The caller must subscribe for the request to run and picks its own observation
        // scheduler, since none is set here.
        return createService(mApiURL).executeCurrentAddressTask(getUrlParams(), getFormParams()).subscribeOn(Schedulers.e());
    }
}
