/*
 * Keeps one process-wide view of network connectivity and reports its changes to registered
 * callbacks. getInstance lazily builds the single instance, which captures the application
 * context, the connectivity, Wi-Fi and telephony services, and an initial status. startMonitoring
 * registers a receiver for connectivity broadcasts. On each broadcast the receiver recomputes the
 * status and notifies listeners only when it differs from the stored one. stopMonitoring
 * unregisters the receiver and drops all listeners. Status is classified as unreachable, Wi-Fi, or
 * a cellular generation from the radio network type.
 */
package me.ele.star.waimaihostutils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import me.ele.star.waimaihostutils.net.callback.INetworkMonitor;
import me.ele.star.waimaihostutils.net.callback.NetworkStatusCallback;

import java.util.ArrayList;

public class NetworkMonitor implements INetworkMonitor {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed instance.
     */
    public static volatile NetworkMonitor sInstance = null;
    public ConnectivityManager connectivityManager = null;
    public WifiManager wifiManager = null;
    public TelephonyManager telephonyManager = null;
    public Context context = null;
    /**
     * Kept as a field so the same receiver object is later unregistered.
     */
    public NetworkChangeReceiver2 receiver = new NetworkChangeReceiver2();
    public ArrayList<NetworkStatusCallback> listeners = new ArrayList<>();
    /**
     * Last known status. The receiver compares against it to suppress repeat notifications, and
     * only the constructor and updateStatus write it.
     */
    public NetworkStatus status = NetworkStatus.NotReachable;
    /**
     * Guards against registering twice and against unregistering a receiver that is not
     * registered, which Android rejects with an exception.
     */
    public boolean registered = false;

    private NetworkMonitor(Context context) {
        // The application context is stored so the singleton keeps no reference to whatever
        // component first asked for it.
        this.context = context.getApplicationContext();
        this.connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
        this.wifiManager = (WifiManager) this.context.getSystemService("wifi");
        this.telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
        // Must run after the service lookups above, because getStatus reads both the connectivity
        // and telephony managers.
        this.status = getStatus();
    }

    @Override
    public void startMonitoring() {
        registerReceiver();
    }

    @Override
    public void stopMonitoring() {
        unregisterReceiver();
        // Listeners are not kept across a stop, so callers must add them again after the next
        // startMonitoring.
        this.listeners.clear();
    }

    public static NetworkMonitor getInstance(Context context) {
        // The context argument is used only when the instance is first built, and later calls
        // ignore it.
        if (sInstance == null) {
            synchronized (NetworkMonitor.class) {
                if (sInstance == null) {
                    sInstance = new NetworkMonitor(context);
                }
            }
        }
        return sInstance;
    }

    private void registerReceiver() {
        if (!this.registered) {
            this.context.registerReceiver(this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            this.registered = true;
        }
    }

    private void unregisterReceiver() {
        if (this.registered) {
            this.context.unregisterReceiver(this.receiver);
            this.registered = false;
        }
    }

    @Override
    public boolean isConnected() {
        ensureConnectivityManager();
        if (this.connectivityManager != null) {
            NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
            // No active network means nothing is connected, for example in airplane mode.
            if (activeNetworkInfo == null) {
                return false;
            }
            if (!activeNetworkInfo.isAvailable()) {
                return false;
            }
        }
        return true;
    }

    private void ensureConnectivityManager() {
        if (this.connectivityManager == null && this.context != null) {
            this.connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
        }
    }

    @Override
    public NetworkStatus getStatus() {
        if (!isConnected()) {
            return NetworkStatus.NotReachable;
        }
        ensureConnectivityManager();
        // Checked again here so that a missing ConnectivityManager yields NotReachable.
        if (this.connectivityManager == null) {
            return NetworkStatus.NotReachable;
        }
        NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return NetworkStatus.NotReachable;
        }
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkStatus.Wifi;
        }
        // Any active network that is not Wi-Fi is classified by the cellular radio type. For
        // example, LTE gives FourG, HSPA gives ThreeG, and EDGE gives TwoG, while unknown or
        // unlisted types fall to TwoG.
        switch (this.telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkStatus.TwoG;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkStatus.ThreeG;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkStatus.FourG;
            default:
                return NetworkStatus.TwoG;
        }
    }


    /**
     * Returns null when there is no active network or its type is neither mobile nor Wi-Fi. Mobile
     * types not named here come out as numbers, so LTE (13) gives "Type:13".
     */
    public String getNetworkTypeName() {
        NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                int networkType = this.telephonyManager.getNetworkType();
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        return "UNKNOWN";
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        return "GPRS";
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        return "EDGE";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return "UMTS";
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return "CDMA";
                    default:
                        return "Type:" + networkType;
                }
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
        }
        return null;
    }

    public String getDeviceId() {
        return this.telephonyManager.getDeviceId();
    }

    @Override
    public boolean isAvailable() {
        // Reports only whether the Wi-Fi radio is switched on, not whether any network is usable.
        return this.wifiManager.isWifiEnabled();
    }

    @Override
    public boolean addListener(NetworkStatusCallback listener) {
        synchronized (this.listeners) {
            // Null and duplicate listeners are rejected with false. Equality follows the
            // listener's equals.
            if (listener == null) {
                return false;
            }
            if (this.listeners.contains(listener)) {
                return false;
            } else if (this.listeners.add(listener)) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean removeListener(NetworkStatusCallback listener) {
        synchronized (this.listeners) {
            if (listener == null) {
                return false;
            } else if (this.listeners.remove(listener)) {
                return true;
            } else {
                return false;
            }
        }
    }

    private void updateStatus(NetworkStatus newStatus) {
        // The status is stored before notifying, so a listener that reads it inside its callback
        // already sees the new value.
        this.status = newStatus;
        synchronized (this.listeners) {
            // Iterating a copy lets a listener add or remove listeners during its callback without
            // a ConcurrentModificationException. The lock is reentrant, so those calls on the same
            // thread do not block.
            for (NetworkStatusCallback listener : new ArrayList<>(this.listeners)) {
                listener.onStatusChanged(newStatus);
            }
        }
    }

    public boolean isWifi() {
        NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    public boolean isWap() {
        NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }
        // Extra info is typically the APN name, so any name ending in "wap" counts as a WAP
        // connection.
        if (activeNetworkInfo.getExtraInfo() != null && activeNetworkInfo.getExtraInfo().endsWith("wap")) {
            return true;
        }
        return false;
    }

    public String getMacAddress() {
        // An empty string stands for no Wi-Fi service or no connection info.
        if (this.wifiManager == null) {
            return "";
        }
        WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
        if (connectionInfo == null) {
            return "";
        }
        return connectionInfo.getMacAddress();
    }

    public void listenPhoneState(PhoneStateListener listener, int events) {
        this.telephonyManager.listen(listener, events);
    }

    public class NetworkChangeReceiver2 extends BroadcastReceiver {
        /**
         * The private constructor keeps creation to the enclosing monitor, which holds the only
         * instance in its receiver field.
         */
        private NetworkChangeReceiver2() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Recomputes the status from the system services and ignores the broadcast's extras.
            NetworkStatus newStatus = NetworkMonitor.this.getStatus();
            if (NetworkMonitor.this.status != newStatus) {
                NetworkMonitor.this.updateStatus(newStatus);
            }
        }
    }
}
