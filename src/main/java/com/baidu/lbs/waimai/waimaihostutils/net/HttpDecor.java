/*
 * Hands out one shared HttpScheduler built from the application context, with a limit of three
 * concurrent connections. The accessor is synchronized. It builds a new scheduler whenever none
 * exists or the current one reports itself invalid, and the new one replaces the old reference.
 */
package com.baidu.lbs.waimai.waimaihostutils.net;

import android.content.Context;

public class HttpDecor {

	private static final String TAG = HttpDecor.class.getSimpleName();
	/**
	 * 最大的链接数量
	 */
	private static final int MAX_CONCUREENT_THREAD_COUNT = 3;
	/**
	 * 默认的HTTP调度器
	 */
	private static HttpScheduler sHttpScheduler = null;

	/**
	 * 获得一个HTTP调度实例，使用默认的配置去实现一个HTTP的调度。
	 * @param context
	 * @return HTTP调度实例
	 */
	public static synchronized HttpScheduler getHttpScheduler(Context context) {

		//	使用ApplicationContext，避免单例持有Activity造成内存泄漏
		Context appContext = context.getApplicationContext();

		if (sHttpScheduler == null) {
			sHttpScheduler = new HttpScheduler(appContext, MAX_CONCUREENT_THREAD_COUNT);
		} else if (!sHttpScheduler.isValid()) {
			sHttpScheduler = new HttpScheduler(appContext, MAX_CONCUREENT_THREAD_COUNT);
		}
		return sHttpScheduler;
	}

}
