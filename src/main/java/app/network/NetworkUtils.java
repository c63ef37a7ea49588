package app.network;

import android.content.Context;

/**
 * Whether the device has a connected network, as the push and retry code asks it.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return me.ele.star.waimaihostutils.utils.NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** The kind of the current network (none, mobile, wifi or other), as the socket's stats log it. */
    public static String getNetworkType() {
        return String.valueOf(me.ele.star.waimaihostutils.utils.NetworkUtils.getNetworkType(
                me.ele.foundation.Application.getApplicationContext()));
    }
}
