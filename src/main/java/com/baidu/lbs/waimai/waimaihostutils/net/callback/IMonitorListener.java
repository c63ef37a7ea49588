/*
 * Receives a NetworkStatus value each time the connection changes.
 */
package com.baidu.lbs.waimai.waimaihostutils.net.callback;

import com.baidu.lbs.waimai.waimaihostutils.net.NetworkStatus;

public interface IMonitorListener {
    public void onConnectionChange(NetworkStatus status);
}
