/*
 * Builds and sends the home-feed request through Retrofit and RxJava. The constructor collects URL
 * and form parameters from the session address, the session location and the given shop-list
 * filters. createService then builds the service and registers a list of names through
 * initEncryptParams. Both request methods call executeHomeTask with the collected parameters.
 * doRequestData delivers results to a callback on the main-thread scheduler, while
 * doRequestObservable returns the Observable for the caller to subscribe to.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.model.rxservice.RxHomeService;

import app.network.ResponseCallback2;
import app.network.CallbackSubscriber;
import app.network.RetrofitService;
import app.network.MainThreadScheduler;
import app.network.Schedulers;
import app.network.UserSession;

import me.ele.star.waimaihostutils.AppConstants;

import rx.Observable;
import rx.Subscription;

public class RxHomeTask extends RetrofitService<RxHomeService> {
    public static final int TYPE_REFRESH = 1;
    public static final int TYPE_LAUNCH = 2;
    public static final int TYPE_PAGING = 3;

    /**
     * Read from AppConstants once per instance, and both request methods build the service against
     * this value.
     */
    public final String apiURL = AppConstants.ApiEndpoints.clientEntryUrl;

    public RxHomeTask(Context context, ShopListParams params, String page, int count, int type, String rankRandomKey) {
        super(context);

        addURLParams("lng", "");
        addURLParams("lat", "");
        addURLParams("e_lng", String.valueOf(UserSession.getAddressLng()));
        addURLParams("e_lat", String.valueOf(UserSession.getAddressLat()));
        addURLParams("loc_lng", "");
        addURLParams("loc_lat", "");
        addURLParams("e_loc_lng", String.valueOf(UserSession.getLocationLng()));
        addURLParams("e_loc_lat", String.valueOf(UserSession.getLocationLat()));
        addFormParams("count", "" + count);
        addFormParams("page", page);
        addFormParams("sortby", params.getSortby());
        addFormParams("taste", params.getTaste());
        addFormParams("extend_search", params.getExtend_search());
        // A list flagged by isBaiduShoplist always sends promotion=express, whatever
        // params.getPromotion() holds.
        if (params.isBaiduShoplist()) {
            addFormParams("promotion", "express");
        } else {
            addFormParams("promotion", params.getPromotion());
        }

        // Only the three TYPE_ constants set return_type. Any other type value, such as 0, sends
        // no return_type at all.
        if (type == TYPE_LAUNCH) {
            addURLParams("return_type", "launch");
        } else if (type == TYPE_REFRESH) {
            addURLParams("return_type", "refresh");
        } else if (type == TYPE_PAGING) {
            addURLParams("return_type", "paging");
        }

        // Null and empty keys are both skipped, so rank_random_key is left out rather than sent
        // blank.
        if (!TextUtils.isEmpty(rankRandomKey)) {
            addURLParams("rank_random_key", rankRandomKey);
        }
    }

    @Override
    public RxHomeService createService(String apiURL) {
        RxHomeService service = super.createService(apiURL);
        // This runs on every createService call, so each request made through doRequestData or
        // doRequestObservable registers these names again after the service is built.
        initEncryptParams(new String[]{"cuid", "from", "lng", "lat", "loc_lng", "loc_lat", "e_lng", "e_lat",
                "e_loc_lng", "e_loc_lat", "sv", "request_time"});
        return service;
    }

    @Override
    public Subscription doRequestData(final ResponseCallback2 callback) {
        return createService(apiURL)
                .executeHomeTask(getUrlParams(), getFormParams())
                .subscribeOn(Schedulers.e())
                .unsubscribeOn(Schedulers.e())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new CallbackSubscriber(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return createService(apiURL)
                .executeHomeTask(getUrlParams(), getFormParams())
                .subscribeOn(Schedulers.e());
    }
}
