/*
 * Builds and runs the current-city request through RxCurrentCityService. The constructor stores
 * the latitude and longitude as query parameters. Each request then creates the service for
 * mApiURL and passes it the parameter maps as they stand at call time. doRequestData runs the
 * request and delivers the result to a callback on the main thread. doRequestObservable hands back
 * the Observable for the caller to subscribe to.
 */
package com.baidu.lbs.waimai.net.http.task;

import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.model.rxservice.RxCurrentCityService;

import app.network.ResponseCallback2;
import app.network.CallbackSubscriber;
import app.network.MainThreadScheduler;
import app.network.RetrofitService;
import app.network.SchedulerProvider;

import me.ele.star.waimaihostutils.AppConstants;

import rx.Observable;
import rx.Subscription;

public class RxCurrentCityTask extends RetrofitService<RxCurrentCityService> {

    /**
     * Used as the baseUrl argument of createService in both request methods.
     */
    public final String mApiURL = AppConstants.ApiEndpoints.currentCityUrl;

    public RxCurrentCityTask(Context context, String lat, String lng) {
        super(context);
        InstantFixClassMap.get(4635, 30723);
        // Stored as URL parameters, so the coordinates go in the query string, not the form body.
        // Any extra parameters must be added before a request method runs.
        addURLParams("e_loc_lat", lat);
        addURLParams("e_loc_lng", lng);
    }

    @Override
    public RxCurrentCityService createService(String baseUrl) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4635, 30724);
        if (incrementalChange != null) {
            return (RxCurrentCityService) incrementalChange._access$dispatch(30724, this, baseUrl);
        }
        // Leaves service creation to RetrofitService; the override only adds the replacement hook.
        return super.createService(baseUrl);
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 callback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4635, 30725);
        // The request runs on the background scheduler, and unsubscription happens there as well.
        // Results are moved to the main thread before CallbackSubscriber passes them to the
        // callback. The returned Subscription lets the caller cancel.
        return incrementalChange != null ? (Subscription) incrementalChange._access$dispatch(30725,
                this, callback) : createService(mApiURL).executeCurrentCityTask(getUrlParams(),
                getFormParams()).subscribeOn(SchedulerProvider.background()).unsubscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.get()).subscribe(new CallbackSubscriber(callback));
    }

    @Override
    public Observable doRequestObservable() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4635, 30726);
        // Only subscribeOn is set, so the request does not run until someone subscribes. With no
        // observeOn, results arrive on the background thread unless the caller picks another.
        return incrementalChange != null ? (Observable) incrementalChange._access$dispatch(30726,
                this) : createService(mApiURL).executeCurrentCityTask(getUrlParams(),
                getFormParams()).subscribeOn(SchedulerProvider.background());
    }
}
