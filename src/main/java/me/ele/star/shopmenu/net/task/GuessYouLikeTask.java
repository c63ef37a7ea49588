/*
 * Fetches the guess-you-like list for one dish of a shop through RxShopmenuService. It posts
 * shop_id and dish_id as form params and delivers the result to a callback on the main thread.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import app.network.CallbackSubscriber;
import app.network.ResponseCallback2;
import app.network.RetrofitService;
import app.network.MainThreadScheduler;
import app.network.Schedulers;

import me.ele.star.shopmenu.rxtaskservice.RxShopmenuService;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;

/**
 * 菜品的猜你所想列表
 */
public class GuessYouLikeTask extends RetrofitService<RxShopmenuService> {
	public final String serviceName = ApiEndpoints.GUESS_YOU_LIKE_URL;

	public GuessYouLikeTask(Context context, String shopId, String dishId) {
		super(context);
		addFormParams("shop_id", shopId);
		addFormParams("dish_id", dishId);
	}

	@Override
	public rx.Subscription doRequestData(ResponseCallback2 subscriber) {
		// The request runs and is unsubscribed on the io scheduler, and its results are observed
		// on the main thread. The returned Subscription lets the caller cancel the request.
		return createService(serviceName)
				.executeGuessYouLikeTask(getUrlParams(), getFormParams())
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new CallbackSubscriber(subscriber));
	}

	@Override
	public rx.Observable doRequestObservable() {
		return null;
	}
}
