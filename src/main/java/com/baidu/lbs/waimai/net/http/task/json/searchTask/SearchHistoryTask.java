/*
 * Asks the shop-status endpoint about a set of shop ids, such as the shops kept in search history,
 * sending them as one comma-joined form field together with the session's address coordinates.
 * Like the other search tasks, it offers a callback form that delivers results on the main thread
 * and a bare Observable form.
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

import java.util.ArrayList;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.utils.StringUtils;

import rx.Observable;
import rx.Subscription;

public class SearchHistoryTask extends RetrofitService<RxRtfService> {
    public final String apiURL = AppConstants.ApiEndpoints.judgeShopStatusUrl;

    public SearchHistoryTask(Context context, SearchShopListParams mSearchShopListParams, ArrayList<String> shopIds) {
        super(context);
        // The shop ids travel in a single field, joined with commas, for example ["12","34"]
        // becomes "12,34". The passed search parameters are not read.
        addFormParams("shop_ids", StringUtils.joinCollectionBySeparator(shopIds, ","));
        addFormParams("lng", "");
        addFormParams("lat", "");
        // The coordinates come from the address stored in UserSession, as in the hot-word task.
        addFormParams("e_lng", String.valueOf(UserSession.getAddressLng()));
        addFormParams("e_lat", String.valueOf(UserSession.getAddressLat()));
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 callback) {
        // Network work and unsubscription happen on io, and the wrapped callback is invoked on the
        // main thread. Keep the returned Subscription to cancel the request.
        return createService(apiURL).executeSearchHistoryTask(getUrlParams(), getFormParams())
                .subscribeOn(SchedulerProvider.io()).unsubscribeOn(SchedulerProvider.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new CallbackSubscriber(callback));
    }

    @Override
    public Observable doRequestObservable() {
        // This returns the request without an observe thread or a subscriber, so nothing is sent
        // until the caller subscribes.
        return createService(apiURL).executeSearchHistoryTask(getUrlParams(), getFormParams())
                .subscribeOn(SchedulerProvider.io());
    }
}
