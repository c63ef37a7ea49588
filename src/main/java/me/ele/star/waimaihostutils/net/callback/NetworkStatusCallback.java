/*
 * Listener type taken by NetworkMonitor.addListener and removeListener; it is handed a
 * NetworkStatus.
 */
package me.ele.star.waimaihostutils.net.callback;

import me.ele.star.waimaihostutils.net.NetworkStatus;

public interface NetworkStatusCallback {
    void onStatusChanged(NetworkStatus status);
}
