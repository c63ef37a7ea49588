/*
 * Returns a process-wide application Context, found once by calling
 * ActivityThread.currentApplication through reflection and cached in a static field.
 */
package app.network;

import android.content.Context;

import java.lang.reflect.Method;

public class AppContextHolder {

    private static Context appContext;

    private AppContextHolder() {

    }

    public static Context getContext() {

        if (appContext != null) {
            return appContext;
        }

        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentApplication");
            // The method is static, so it is invoked with a null receiver. If it returns null or
            // throws, appContext stays null and the next call tries again.
            appContext = (Context) method.invoke(null, (Object[]) null);
        } catch (Exception e) {
            // reflection failed; the context stays null
        }

        return appContext;
    }
}
