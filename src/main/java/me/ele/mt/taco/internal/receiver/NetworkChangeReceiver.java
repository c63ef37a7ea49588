/*
 * Receives connectivity-change broadcasts and, once Taco reports it is initialized, forwards the
 * current connected state to a static list of listeners. The listeners are shared by all receiver
 * instances and are added or removed through the static methods. register installs a receiver at
 * runtime only on Android N and later.
 */
package me.ele.mt.taco.internal.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.network.Logger;
import app.network.NetworkUtils;
import app.network.TacoLog;

import java.util.ArrayList;
import java.util.List;

import me.ele.mt.taco.Taco;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private static final String LOG_TAG = "NetworkChangeReceiver";
    Logger logger = TacoLog.getNamedLogger(LOG_TAG);
    private static final List<NetworkChangeListener> listeners
            = new ArrayList<NetworkChangeListener>(4);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before initialization are dropped, not queued.
        if (Taco.isInitialized()) {
            boolean connected = NetworkUtils.isConnected(context);
            logger.debug("net status changed connected :" + connected);
            notifyListeners(connected);
        }
    }

    /**
     * Listeners are copied under the lock and called outside it, so a listener may add or remove
     * listeners during its callback without a ConcurrentModificationException or holding the lock.
     */
    private static void notifyListeners(boolean connected) {
        ArrayList<NetworkChangeListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<NetworkChangeListener>(listeners);
        }
        for (NetworkChangeListener listener : copy) {
            listener.onNetworkChanged(connected);
        }
    }

    public static void addListener(NetworkChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static void removeListener(NetworkChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Each call registers a new receiver, so calling it twice delivers every change twice; below N
     * nothing is registered here.
     */
    public static void register(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetworkChangeReceiver receiver = new NetworkChangeReceiver();
            application.registerReceiver(receiver,
                    new IntentFilter(CONNECTIVITY_ACTION));
        }
    }

    public interface NetworkChangeListener {
        void onNetworkChanged(boolean connected);
    }
}
