package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Process;

/**
 * The network state as the requests and the pay flow read it.
 */
public class NetworkStatsUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /** NETWORK_NONE when there is no connection, else NETWORK_WIFI or NETWORK_MOBILE. */
    public static int checkNetStatus(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static boolean isNetWorkAvaliable(Context context) {
        return checkNetStatus(context) != NETWORK_NONE;
    }

    public static boolean isGoodNetwork(Context context) {
        return checkNetStatus(context) == NETWORK_WIFI;
    }

    /** Bytes this app has received and sent since boot, as a request parameter. */
    public static String getAppTotalBytes() {
        int uid = Process.myUid();
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        return String.valueOf(Math.max(rx, 0) + Math.max(tx, 0));
    }
}
