/*
 * Request contract: expose an Observable for composing, or start the request and report to a
 * listener.
 */
package com.baidu.lbs.waimai.waimaihostutils.rxretrofit.data;

import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.subscribers.OnSubscriberListener;

import rx.Observable;
import rx.Subscription;

public interface IRequestData<T> {
	Observable<T> doRequestObservable();
	
	Subscription doRequestData(OnSubscriberListener<T> onSubscriberListener);
}
