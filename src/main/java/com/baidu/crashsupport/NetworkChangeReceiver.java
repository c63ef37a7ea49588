package com.baidu.crashsupport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps the current network type ("Wifi", "Mobile" or "None") for the crash uploader, which
 * uploads files only on Wifi.
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {

    private static volatile String networkState = "None";

    public static String getNetworkState() {
        return networkState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            networkState = "None";
        } else {
            networkState = info.getType() == ConnectivityManager.TYPE_WIFI ? "Wifi" : "Mobile";
        }
    }
}
