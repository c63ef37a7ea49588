/*
 * Contract for a network monitor: listener registration that reports success, start and stop,
 * reachability checks and the current NetworkStatus.
 */
package com.baidu.iwm.wmopm.utils;

public interface INetMonitor {

    public boolean registListener(IMonitorListener listener);

    public boolean unRegistListener(IMonitorListener listener);

    public void startMonitor();

    public void stopMonitor();

    public boolean isReachable();

    public boolean isWifiReachable();

    public NetMonitor.NetworkStatus getStatus();
}
