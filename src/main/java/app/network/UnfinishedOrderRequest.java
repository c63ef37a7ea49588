/*
 * Fetches goods recommendations from goodsRecommendUrl through getGoodsRecommend and adds no form
 * fields of its own. doRequestData subscribes on io and hands the response to the callback on the
 * main thread.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.ApiEndpoints;

import rx.Observable;
import rx.Subscription;

public class UnfinishedOrderRequest extends RetrofitService<OrderService> {

    public final String serviceUrl = ApiEndpoints.goodsRecommendUrl;

    public UnfinishedOrderRequest(Context context) {
        // No parameters are added, so the request carries only what the base class returns from
        // getUrlParams and getFormParams.
        super(context);
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 apiCallback) {
        return createService(serviceUrl).getGoodsRecommend(getUrlParams(), getFormParams())
                .subscribeOn(SchedulerProvider.io())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new CallbackSubscriber(apiCallback));
    }
}
