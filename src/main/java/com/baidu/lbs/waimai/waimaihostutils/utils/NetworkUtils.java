package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.content.Context;

/**
 * The network helpers of me.ele.star.waimaihostutils.utils.NetworkUtils under the host's name.
 */
public class NetworkUtils extends me.ele.star.waimaihostutils.utils.NetworkUtils {

    /** TYPE_NONE (0) without a connection, else the kind of network. */
    public static int getNetworkState(Context context) {
        return getNetworkType(context);
    }
}
