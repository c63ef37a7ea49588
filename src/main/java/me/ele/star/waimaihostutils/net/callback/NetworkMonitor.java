/*
 * Contract for watching network connectivity: listeners registered here are handed NetworkStatus
 * values, and getStatus, isConnected and isAvailable query the current state.
 */
package me.ele.star.waimaihostutils.net.callback;

import me.ele.star.waimaihostutils.net.NetworkStatus;

public interface NetworkMonitor {

    void startMonitoring();

    boolean addListener(NetworkStatusCallback listener);

    boolean removeListener(NetworkStatusCallback listener);

    void stopMonitoring();

    NetworkStatus getStatus();

    boolean isConnected();

    boolean isAvailable();

}
