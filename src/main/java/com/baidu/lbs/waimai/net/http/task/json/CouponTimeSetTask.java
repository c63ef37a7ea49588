/*
 * Sends one coupon_type_id form field to the coupon browse-time endpoint and delivers the result
 * to a ResponseCallback2 on the main thread.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.rxservice.RxRtfService;

import app.network.CallbackSubscriber;
import app.network.ResponseCallback2;
import app.network.RetrofitService;
import app.network.MainThreadScheduler;
import app.network.BackgroundSchedulers;

import me.ele.star.waimaihostutils.AppConstants;

import rx.Observable;
import rx.Subscription;

/**
 * 设置优惠券时间
 */
@SuppressWarnings("unchecked")
public class CouponTimeSetTask extends RetrofitService<RxRtfService> {
    public final String apiURL;

    public CouponTimeSetTask(Context context,String couponTypeId) {
        super(context);
        this.apiURL = AppConstants.ApiEndpoints.setCouponBrowseTimeUrl;
        addFormParams("coupon_type_id",couponTypeId);
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 callback) {
        // The request runs, and is unsubscribed, on the background scheduler. observeOn moves
        // delivery to the main thread, so CallbackSubscriber invokes the callback there. The
        // returned Subscription lets the caller cancel the request.
        return createService(this.apiURL)
                .executeCouponTimeSetTask(getUrlParams(), getFormParams())
                .subscribeOn(BackgroundSchedulers.background())
                .unsubscribeOn(BackgroundSchedulers.background())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new CallbackSubscriber(callback));
    }

    @Override
    public Observable doRequestObservable() {
        // Returns null, so this task offers no Observable form and doRequestData is its only
        // request path.
        return null;
    }
}
