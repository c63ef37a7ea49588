/*
 * Answers network questions from the currently active network on every call, with nothing cached.
 * getType decides the connection kind, getSubtype names the cellular generation, and
 * getDownlinkMax turns bandwidth into Mbit/s. Listeners gather in a copy-on-write list; the first
 * addListener registers a single connectivity broadcast receiver that calls every listener with no
 * details, and release clears the list and unregisters it. addListener and release are
 * synchronized on the instance, so at most one receiver is registered until release, and a later
 * addListener registers a new one.
 */
package com.taobao.windmill.api.basic.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's network state read from ConnectivityManager; listeners hear each connectivity
 * broadcast until release.
 */
public class ConnectionImpl implements IConnection {

    private final Context context;
    private final ConnectivityManager manager;
    /**
     * Copy-on-write lets onReceive iterate while another thread adds listeners or clears the list,
     * without a ConcurrentModificationException.
     */
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Non-null only while registered with the context.
     */
    private BroadcastReceiver receiver;

    public ConnectionImpl(Context context) {
        // Falls back to the given context only when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // May be null; every reader checks it before use.
        this.manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private NetworkInfo activeInfo() {
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    @Override
    public String getType() {
        NetworkInfo info = activeInfo();
        // An active network that is not yet connected also reports NONE.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return CELLULAR;
            case ConnectivityManager.TYPE_BLUETOOTH:
                return BLUETOOTH;
            case ConnectivityManager.TYPE_ETHERNET:
                return ETHERNET;
            case ConnectivityManager.TYPE_WIMAX:
                return WIMAX;
            default:
                return OTHER;
        }
    }

    @Override
    public String getSubtype() {
        NetworkInfo info = activeInfo();
        // Any non-mobile network, even a connected Wi-Fi, answers UNKNOWN here.
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return UNKNOWN;
        }
        // The listed old types count as 2G and LTE as 4G; any other known subtype, such as UMTS or
        // HSPA, falls to the default and counts as 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return UNKNOWN;
            default:
                return TYPE_3G;
        }
    }

    /** The active network's downstream bandwidth in Mbit/s; 0 with no network. */
    @Override
    public double getDownlinkMax() {
        // Going through getType makes a disconnected or still-connecting network report 0.
        if (manager == null || NONE.equals(getType())) {
            return 0;
        }
        NetworkCapabilities caps = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // Kbps divided by 1000: 20000 kbps gives 20.0. Without capabilities the maximum is unknown
        // and reported as positive infinity.
        return caps == null ? Double.POSITIVE_INFINITY : caps.getLinkDownstreamBandwidthKbps() / 1000.0;
    }

    @Override
    public synchronized void release() {
        listeners.clear();
        if (receiver != null) {
            // Unregistering only a registered receiver, then nulling it, keeps a second release
            // from unregistering twice.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public synchronized void addListener(ChangeListener listener) {
        // A null listener is ignored and registers nothing.
        if (listener == null) {
            return;
        }
        listeners.add(listener);
        // One receiver serves all listeners, so it is created only for the first listener.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // This broadcast is sticky, so listeners may also be called right after
                    // registration.
                    for (ChangeListener l : listeners) {
                        l.onChanged();
                    }
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }
}
