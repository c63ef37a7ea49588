/*
 * Sends the session address coordinates as URL parameters to strategyClientEntryUrl through
 * RxHomeHotService, with lng and lat sent empty. It keeps the base createService, so unlike the
 * CPC task it adds no request_time or encryption list. doRequestData delivers results to the
 * caller's ResponseCallback2 through CallbackSubscriber, while doRequestObservable leaves
 * subscribing and observation to the caller.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.rxservice.RxHomeHotService;

import app.network.CallbackSubscriber;
import app.network.MainThreadScheduler;
import app.network.ResponseCallback2;
import app.network.RetrofitService;
import app.network.Schedulers;
import app.network.UserSession;

import me.ele.star.waimaihostutils.AppConstants;

import rx.Observable;
import rx.Subscription;

public class RxHomeHotTask extends RetrofitService<RxHomeHotService> {

    public final String apiURL = AppConstants.ApiUrls.strategyClientEntryUrl;

    public RxHomeHotTask(Context context) {
        super(context);
        addURLParams("lng", "");
        addURLParams("lat", "");
        // Coordinates are captured from UserSession when the task is constructed, not when the
        // request is sent.
        addURLParams("e_lng", String.valueOf(UserSession.getAddressLng()));
        addURLParams("e_lat", String.valueOf(UserSession.getAddressLat()));
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 callback) {
        return createService(apiURL).executeHomeHotTask(getUrlParams(), getFormParams())
                .subscribeOn(Schedulers.e())
                .unsubscribeOn(Schedulers.e())
                .observeOn(MainThreadScheduler.a())
                .subscribe(new CallbackSubscriber(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return createService(apiURL).executeHomeHotTask(getUrlParams(), getFormParams()).subscribeOn(Schedulers.e());
    }
}
