package me.ele.patch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * App values for the patch requests, and the proxy that hands listener calls to the main thread.
 */
final class AppUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AppUtils() {
    }

    static Context getAppContext(Context context) {
        return context == null ? null : context.getApplicationContext();
    }

    static int getBuildVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    static String getInitParam(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Each call on the returned object runs the same method of listener on the main thread; the
     * call returns at once (methods of these listeners return nothing).
     */
    @SuppressWarnings("unchecked")
    static <T> T createProxy(Class<T> type, final T listener) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, final Method method, final Object[] args) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            method.invoke(listener, args);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        } catch (InvocationTargetException e) {
                            throw new RuntimeException(e.getCause());
                        }
                    }
                });
                return null;
            }
        });
    }
}
