/*
 * Keeps a lock-guarded waiting list of HttpTask objects, from which cancel removes a task.
 * Construction stores the context and the limit, and fills a static NetMonitor field that all
 * instances share. isValid reports whether a context was set.
 */
package com.baidu.lbs.waimai.waimaihostutils.net;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.net.callback.INetMonitor;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;

import java.util.ArrayList;

public class HttpScheduler {

	private static final String TAG = "httpTask";

	private Context mContext = null;

	private static INetMonitor mNetMonitor = null;

	private int mMaxConcurrentCount = 2;

	private static int sThreadCount = 0;

	private ArrayList<HttpTask> mWaitingList = new ArrayList<HttpTask>();

	HttpScheduler(Context context, int maxConcurrentCount) {
		mContext = context;
		mMaxConcurrentCount = maxConcurrentCount;
		mNetMonitor = NetMonitor.getInstance(mContext);
		for (int index = 0; index < mMaxConcurrentCount; index++) {
		}
	}

	public void cancel(HttpTask httpTask) {
		if (httpTask != null) {
			synchronized (this) {
				// Entries are matched by reference, not by equals, so every occurrence of that
				// exact task object is removed.
				for (int i = 0, len = mWaitingList.size(); i < len; ++i) {
					if (mWaitingList.get(i) == httpTask) {
						mWaitingList.remove(i);
						// Stepping back the index and the length after a removal keeps the element
						// that shifts into slot i from being skipped.
						--i;
						--len;
					}
				}
			}
		}
	}

	public void release() {
	}

	public boolean isValid() {
		return mContext != null;
	}
}
