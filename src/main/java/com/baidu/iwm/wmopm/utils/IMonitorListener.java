/*
 * Callback that receives the new NetMonitor.NetworkStatus when the connection changes.
 */
package com.baidu.iwm.wmopm.utils;

public interface IMonitorListener {
    public void onConnectionChange(NetMonitor.NetworkStatus status);
}
