/*
 * Calls the analytics library's startup once per process and records it in a volatile static flag,
 * which isInitialized exposes.
 */
package app.network;

import android.app.Application;

public class UtAnalyticsInit {
	private UtAnalyticsInit() {
	}

	public volatile static boolean initialized = false;

    public static class InstanceHolder {
        public final static UtAnalyticsInit INSTANCE = new UtAnalyticsInit();

        private InstanceHolder() {
        }

        public static UtAnalyticsInit getInstance() {
            return INSTANCE;
        }
	}
	
	public static UtAnalyticsInit getInstance() {
		return InstanceHolder.getInstance();
	}
	
	public void init(final Application application) {
		if (application == null) {
			return;
		}
		if (initialized) {
			return;
		}
		
		com.alibaba.ut.c.a(application);
		// Set only after the call returns, so an exception leaves the flag false and a later init
		// tries again.
		initialized = true;
	}
	
	public static boolean isInitialized() {
		return initialized;
	}

}
