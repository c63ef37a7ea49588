/*
 * Lazily builds one shared HttpScheduler capped at three concurrent threads, and replaces it when
 * it reports itself invalid; synchronized so concurrent callers get the same instance.
 */
package com.baidu.lbs.waimai.waimaihostutils;

import android.content.Context;

public class HttpDecor {
	private static final String TAG = HttpDecor.class.getSimpleName();
	private static final int MAX_CONCUREENT_THREAD_COUNT = 3;
	private static HttpScheduler sHttpScheduler = null;

	public synchronized static HttpScheduler getHttpScheduler(Context context) {
		// The application context is passed on, so the shared scheduler is not tied to the calling
		// component's context.
		Context appContext = context.getApplicationContext();
		if (sHttpScheduler == null) {
			sHttpScheduler = new HttpScheduler(appContext,
					MAX_CONCUREENT_THREAD_COUNT);
		} else if (!sHttpScheduler.isValid()) {
			sHttpScheduler = new HttpScheduler(appContext,
					MAX_CONCUREENT_THREAD_COUNT);
		}
		return sHttpScheduler;
	}

}
