/*
 * Connection kinds reported by NetworkMonitor, from unreachable through 2G, 3G and 4G to Wi-Fi.
 */
package me.ele.star.waimaihostutils.net;

public enum NetworkStatus {
    NotReachable,
    TwoG,
    ThreeG,
    FourG,
    Wifi
}
