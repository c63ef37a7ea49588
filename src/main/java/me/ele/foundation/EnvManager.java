/*
 * Holds a process-wide TESTING/PRODUCTION switch that starts as PRODUCTION and notifies registered
 * listeners when it changes. setEnv acts only on an actual change and posts one callback per
 * listener to the main looper, so listeners run later on the main thread and never inside setEnv.
 * Listeners are kept in a plain ArrayList.
 */
package me.ele.foundation;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class EnvManager {

    public enum Env {
        TESTING,
        PRODUCTION
    }

    private static Env env = Env.PRODUCTION;//default is production

    /**
     * Each posted callback receives the env passed to this call, even if another setEnv runs
     * before the post executes.
     */
    public static void setEnv(final Env env) {
        if (env != EnvManager.env) {
            EnvManager.env = env;
            final Handler handler = new Handler(Looper.getMainLooper());
            for (final EnvChangeListener listener : envChangeListeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEnvChanged(env);
                    }
                });
            }
        }
    }

    public static Env getEnv() {
        return env;
    }

    private static List<EnvChangeListener> envChangeListeners = new ArrayList<EnvChangeListener>();

    /**
     * Adding the same listener twice keeps both entries, so it is notified twice.
     */
    public static void addEnvChangeListener(EnvChangeListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener == null");
        }
        envChangeListeners.add(listener);
    }

    public static void removeEnvChangeListener(EnvChangeListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener == null");
        }
        // List.remove drops one occurrence. Removing a listener that is not registered throws
        // IllegalArgumentException.
        if (!envChangeListeners.remove(listener)) {
            throw new IllegalArgumentException("listener " + listener + "does not exist");
        }
    }

    public interface EnvChangeListener {
        void onEnvChanged(Env env);
    }

    public static boolean isProduction() {
        return getEnv() == Env.PRODUCTION;
    }

    public static boolean isNotProduction() {
        return getEnv() != Env.PRODUCTION;
    }

    public static boolean isTesting() {
        return getEnv() == Env.TESTING;
    }

}
