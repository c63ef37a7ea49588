/*
 * Tracks network connectivity for the whole app through a single instance created on first use.
 * startMonitor registers one broadcast receiver for connectivity changes. Each broadcast
 * recomputes the status from ConnectivityManager and hands it to every registered listener.
 * getStatus can also be called directly at any time and sorts the active network into none, Wi-Fi,
 * or a cellular generation. Listeners sit in a copy-on-write list, so they can be added or removed
 * while a broadcast is being delivered.
 */
package com.baidu.lbs.waimai.waimaihostutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;


import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the connection (one instance per app): the listeners hear each change after
 * startMonitor(), and getStatus() tells the current kind of network.
 */
public class NetMonitor implements INetMonitor {

    /**
     * Set on the first getInstance call; later calls ignore their context argument and return this
     * same object.
     */
    private static NetMonitor sInstance;

    private final Context mContext;
    private final List<IMonitorListener> mListeners = new CopyOnWriteArrayList<IMonitorListener>();
    private BroadcastReceiver mReceiver;

    protected NetMonitor(Context context) {
        // Keeps the application context when there is one, so the singleton and its receiver do
        // not hold an activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized NetMonitor getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetMonitor(context);
        }
        return sInstance;
    }

    @Override
    public boolean registListener(IMonitorListener listener) {
        // Returns false for null or an already registered listener, so a listener is called at
        // most once per change.
        return listener != null && !mListeners.contains(listener) && mListeners.add(listener);
    }

    @Override
    public boolean unRegistListener(IMonitorListener listener) {
        return mListeners.remove(listener);
    }

    @Override
    public synchronized void startMonitor() {
        // A second start while monitoring does nothing, which keeps one receiver registered.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Status is read once per broadcast, so every listener gets the same value.
                NetworkStatus status = getStatus();
                for (IMonitorListener listener : mListeners) {
                    listener.onConnectionChange(status);
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public synchronized void stopMonitor() {
        // The null check lets stop be called twice or before start without error, and clearing the
        // field lets a later startMonitor register again.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public boolean isReachable() {
        return getStatus() != NetworkStatus.NotReachable;
    }

    @Override
    public boolean isWifiReachable() {
        return getStatus() == NetworkStatus.Wifi;
    }

    @Override
    public NetworkStatus getStatus() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, both count as NotReachable.
        if (info == null || !info.isConnected()) {
            return NetworkStatus.NotReachable;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkStatus.Wifi;
        }
        // Only non-Wi-Fi connections reach here. GPRS gives TwoG and LTE gives FourG, while any
        // subtype not listed, including unknown, falls to ThreeG.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkStatus.TwoG;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkStatus.FourG;
            default:
                return NetworkStatus.ThreeG;
        }
    }

    /** The device's id (the Android id; the app reads no IMEI). */
    public String getIMEI() {
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns "" rather than null when no id is available.
        return id == null ? "" : id;
    }

    public String getLocalMacAddress() {
        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        // Gives "" when the Wi-Fi service, its connection info or the address is missing.
        return mac == null ? "" : mac;
    }
}
