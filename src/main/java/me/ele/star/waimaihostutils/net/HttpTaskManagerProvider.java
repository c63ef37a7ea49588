/*
 * Lazily builds one process-wide HttpTaskManager with a limit of three, using the application
 * context. It replaces the manager when that manager's context is null. Both the method modifier
 * and the inner block lock on the class.
 */
package me.ele.star.waimaihostutils.net;

import android.content.Context;

public class HttpTaskManagerProvider {
    public static final int MAX_CONNECTIONS = 3;
    public static final String TAG = HttpTaskManagerProvider.class.getSimpleName();
    public static HttpTaskManager instance = null;

    public static synchronized HttpTaskManager getTaskManager(Context context) {
        HttpTaskManager httpTaskManager;
        synchronized (HttpTaskManagerProvider.class) {
            // The long-lived singleton keeps only the application context; a null argument throws
            // here.
            context = context.getApplicationContext();
            if (instance == null) {
                instance = new HttpTaskManager(context, 3);
            } else if (!instance.isContextValid()) {
                instance = new HttpTaskManager(context, 3);
            }
            httpTaskManager = instance;
        }
        return httpTaskManager;
    }
}
