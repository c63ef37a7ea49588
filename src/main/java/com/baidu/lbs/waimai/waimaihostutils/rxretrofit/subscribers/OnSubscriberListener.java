/*
 * Request callbacks: start, each result, then either failure or finish.
 */
package com.baidu.lbs.waimai.waimaihostutils.rxretrofit.subscribers;

/**
 * 和rxjava进行绑定的监听器,将rxjava中的事件回调进行了绑定
 * @param <M>
 */

public interface OnSubscriberListener<M> {

	void onStart();

	void onSuccess(M m);

	void onFailure(Throwable throwable);

	void onFinish();

}
