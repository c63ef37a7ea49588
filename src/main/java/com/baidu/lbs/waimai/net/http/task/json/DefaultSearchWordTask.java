/*
 * Requests the default search words, sending the saved address coordinates as form fields, and
 * delivers the answer to a ResponseCallback2 on the main thread.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.rxservice.RxRtfService;

import app.network.UserSession;
import app.network.CallbackSubscriber;
import app.network.ResponseCallback2;
import app.network.RetrofitService;
import app.network.MainThreadScheduler;
import app.network.BackgroundSchedulers;

import me.ele.star.waimaihostutils.AppConstants;

import rx.Observable;
import rx.Subscription;

/**
 * 获取默认搜索词
 */
@SuppressWarnings("unchecked")
public class DefaultSearchWordTask extends RetrofitService<RxRtfService> {
    public final String apiURL;


    public DefaultSearchWordTask(Context context) {
        super(context);
        this.apiURL = AppConstants.ApiEndpoints.defaultSearchWordUrl;
        // lng and lat are sent as empty strings, so only e_lng and e_lat carry a position.
        addFormParams("lng", "");
        addFormParams("lat", "");
        // Both coordinates are read from UserSession once, at construction, so a task built before
        // the address changes still sends the old values.
        addFormParams("e_lng", UserSession.getAddressLng() + "");
        addFormParams("e_lat", UserSession.getAddressLat() + "");
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 callback) {
        // As in CouponTimeSetTask, the request runs and is unsubscribed on the background
        // scheduler, and the callback fires on the main thread.
        return createService(this.apiURL)
                .executeDefaultSearchWordTask(getUrlParams(), getFormParams())
                .subscribeOn(BackgroundSchedulers.background())
                .unsubscribeOn(BackgroundSchedulers.background())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new CallbackSubscriber(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
