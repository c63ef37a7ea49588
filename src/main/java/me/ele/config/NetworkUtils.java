/*
 * Maps the active network onto the labels that config rules match. No connected network gives NONE
 * and Wi-Fi gives WIFI. Any other connection is labelled by its mobile subtype.
 */
package me.ele.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of the active network, as config rules name it: WIFI, 2G, 3G, 4G, or NONE.
 */
final class NetworkUtils {

    private NetworkUtils() {
    }

    static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled like a missing active network, so the method
        // returns NONE instead of throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Only the subtype is looked at here, so any connected non-Wi-Fi network takes one of the
        // three mobile labels.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            // Every subtype not listed above ends up here, so NETWORK_TYPE_UMTS, for example,
            // gives 3G.
            default:
                return "3G";
        }
    }
}
