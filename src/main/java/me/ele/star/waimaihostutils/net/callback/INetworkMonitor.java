package me.ele.star.waimaihostutils.net.callback;

import me.ele.star.waimaihostutils.net.NetworkStatus;

/**
 * Watches the connection: the listeners hear each change between startMonitoring and
 * stopMonitoring.
 */
public interface INetworkMonitor {

    void startMonitoring();

    void stopMonitoring();

    boolean isConnected();

    NetworkStatus getStatus();

    boolean isAvailable();

    boolean addListener(NetworkStatusCallback listener);

    boolean removeListener(NetworkStatusCallback listener);
}
