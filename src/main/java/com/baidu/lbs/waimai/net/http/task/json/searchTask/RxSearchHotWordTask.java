/*
 * Sends the search-page hot-word request as a form post, taking the taste from the search
 * parameters and the coordinates from the session's stored address rather than from the
 * parameters. The request can be run with a callback delivered on the main thread, or returned as
 * an Observable for the caller to compose.
 */
package com.baidu.lbs.waimai.net.http.task.json.searchTask;

import android.content.Context;

import com.baidu.lbs.waimai.model.SearchShopListParams;
import com.baidu.lbs.waimai.model.rxservice.RxRtfService;

import app.network.CallbackSubscriber;
import app.network.MainThreadScheduler;
import app.network.ResponseCallback2;
import app.network.RetrofitService;
import app.network.SchedulerProvider;
import app.network.UserSession;

import me.ele.star.waimaihostutils.AppConstants;

import rx.Observable;
import rx.Subscription;

public class RxSearchHotWordTask extends RetrofitService<RxRtfService> {
    public final String apiURL = AppConstants.ApiEndpoints.hotWordUrl;

    public RxSearchHotWordTask(Context context, SearchShopListParams searchShopListParams) {
        super(context);
        // Only the taste is read from the search parameters. The position goes into e_lng and
        // e_lat from UserSession.
        addFormParams("taste", searchShopListParams.getTaste());
        addFormParams("lng", "");
        addFormParams("lat", "");
        addFormParams("e_lng", String.valueOf(UserSession.getAddressLng()));
        addFormParams("e_lat", String.valueOf(UserSession.getAddressLat()));
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 callback) {
        // The request runs and is unsubscribed on the io scheduler, and results reach the callback
        // on the main thread. The returned Subscription lets the caller cancel the request.
        return createService(apiURL).executeSearchHotWordTask(getUrlParams(), getFormParams())
                .subscribeOn(SchedulerProvider.io()).unsubscribeOn(SchedulerProvider.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new CallbackSubscriber(callback));
    }

    @Override
    public Observable doRequestObservable() {
        // Only the subscribe thread is set here, so the caller chooses the observe thread and must
        // subscribe itself before anything is sent.
        return createService(apiURL).executeSearchHotWordTask(getUrlParams(), getFormParams())
                .subscribeOn(SchedulerProvider.io());
    }
}
