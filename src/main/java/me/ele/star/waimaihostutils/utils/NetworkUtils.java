/*
 * Answers network questions using Android's connectivity service, the per-UID traffic counters and
 * NetworkMonitor: whether mobile or Wi-Fi is up, whether the active network is connected, how many
 * bytes this process's UID has moved, and whether the link counts as fast. Each call queries anew,
 * and this class caches nothing.
 */
package me.ele.star.waimaihostutils.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;

import me.ele.star.waimaihostutils.net.NetworkMonitor;
import me.ele.star.waimaihostutils.net.NetworkStatus;

public class NetworkUtils {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_MOBILE = 1;
    public static final int TYPE_WIFI = 2;
    public static final int TYPE_OTHER = 3;

    public NetworkUtils() {
    }

    /**
     * A null context is reported as TYPE_MOBILE. Mobile is checked first, so when both networks
     * are up the result is TYPE_MOBILE.
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return TYPE_MOBILE;
        }
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
        // TYPE_NONE (0) and, below, TYPE_MOBILE (1) are passed as ConnectivityManager type ids,
        // which are 0 for mobile and 1 for Wi-Fi. This call therefore checks mobile, and the next
        // one checks Wi-Fi.
        NetworkInfo mobile = cm.getNetworkInfo(TYPE_NONE);
        if(mobile != null) {
            NetworkInfo.State state = mobile.getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                return TYPE_MOBILE;
            }
        }

        NetworkInfo wifi = cm.getNetworkInfo(TYPE_MOBILE);
        if(wifi != null) {
            NetworkInfo.State state1 = wifi.getState();
            if (state1 == NetworkInfo.State.CONNECTED || state1 == NetworkInfo.State.CONNECTING) {
                return TYPE_WIFI;
            }
        }

        return TYPE_NONE;
    }

    private static int getUid() {
        return android.os.Process.myUid();
    }

    /**
     * Sums received and sent bytes for this UID into a decimal string. Where TrafficStats reports
     * UNSUPPORTED (-1) for both counters, the result is "-2".
     */
    public static String getTotalTrafficBytes() {
        int uid = getUid();
        long rcvd = TrafficStats.getUidRxBytes(uid);
        long sent = TrafficStats.getUidTxBytes(uid);
        return String.valueOf(rcvd + sent);
    }

    public static boolean isNetworkConnected(Context context) {
        boolean isconnected = false;
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo info = manager.getActiveNetworkInfo();
        if(info != null) {
            int type = info.getType();
            // Only an active network of type 1 (Wi-Fi) or 0 (mobile) can count as connected; any
            // other type gives false.
            if(type == TYPE_MOBILE) {
                isconnected = info.isConnected();
            } else if(type == TYPE_NONE) {
                isconnected = info.isConnected();
            }
        }

        return isconnected;
    }

    public static boolean isFastNetwork(Context context) {
        NetworkStatus status = NetworkMonitor.getInstance(context).getStatus();
        // True only when NetworkMonitor reports Wifi or FourG.
        return status == NetworkStatus.Wifi || status == NetworkStatus.FourG;
    }
}
