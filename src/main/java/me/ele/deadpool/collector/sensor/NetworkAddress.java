/*
 * Finds the device's current IP address as a string. On a mobile connection (type 0,
 * ConnectivityManager.TYPE_MOBILE), it scans the network interfaces for the first non-loopback
 * IPv4 address. On Wi-Fi (type 1, TYPE_WIFI), it formats the integer address from WifiManager. Any
 * other case returns an empty string.
 */
package me.ele.deadpool.collector.sensor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import me.ele.deadpool.StringCipher;

public class NetworkAddress {

    public static String getIp(Context context) {
        return NetworkAddress.resolveIp(context);
    }

    /**
     * Reads the lowest byte first. For example, 0x0100A8C0 gives 192, 168, 0, 1, joined by the
     * decoded separator. The mask drops the sign bits that the arithmetic shift copies into
     * negative values.
     */
    public static String formatIp(final int ip) {
        return (ip & 0xFF) + StringCipher.decode("") + (ip >> 8 & 0xFF) + StringCipher.decode("") + (ip >> 16 & 0xFF) + StringCipher.decode("") + (ip >> 24 & 0xFF);
    }

    public static String resolveIp(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringCipher.decode(""));
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == 0) {
                try {
                    final Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                    while (networkInterfaces.hasMoreElements()) {
                        final Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                        while (inetAddresses.hasMoreElements()) {
                            final InetAddress inetAddress = inetAddresses.nextElement();
                            // The first match in enumeration order wins; IPv6 and loopback
                            // addresses are skipped.
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any exception while enumerating interfaces yields an empty string rather
                    // than a partial result.
                    return "";
                }
            } else if (activeNetworkInfo.getType() == 1) {
                //noinspection ConstantConditions
                return NetworkAddress.formatIp(((WifiManager) context.getApplicationContext().getSystemService(StringCipher.decode(""))).getConnectionInfo().getIpAddress());
            }
        }
        // Reached when there is no connected network, another network type is active, or no mobile
        // interface has an IPv4 address.
        return "";
    }

}
