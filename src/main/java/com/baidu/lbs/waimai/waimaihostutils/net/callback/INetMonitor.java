/*
 * Contract for a network monitor: listeners are added and removed with a boolean result,
 * monitoring is started and stopped, and reachability, Wi-Fi reachability and the current status
 * can be queried.
 */
package com.baidu.lbs.waimai.waimaihostutils.net.callback;

import com.baidu.lbs.waimai.waimaihostutils.net.NetworkStatus;

public interface INetMonitor {
    // 注册监听
    public boolean registListener(IMonitorListener listener);

    // 反注册监听
    public boolean unRegistListener(IMonitorListener listener);

    // 开始监听
    public void startMonitor();

    // 停止监听
    public void stopMonitor();

    // 当前是否网络可用
    public boolean isReachable();

    // 是否为wifi可用
    public boolean isWifiReachable();

    // 当前连接状态
    public NetworkStatus getStatus();
}
