/*
 * Sends login analytics events. Each event is a copy of the caller's fields with phase, time, user
 * id, location, local IP, version code and the values named signature and code_checksum added. The
 * result goes to TrackEmulator, which is then started. Events are sent only when SignInClient
 * reports a production build, and exceptions thrown while building or sending are printed instead
 * of propagated to the caller.
 */
package me.ele.signin.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import me.ele.deadpool.TrackEmulator;
import me.ele.rekcehc.Rekcehc;
import me.ele.signin.SignInClient;
import me.ele.signin.model.LoginUser;

public class AnalyticsTracker {

    private AnalyticsTracker() {}

    /**
     * Sends under LOGIN_PHASE with now set to true.
     */
    public static void track(Map<String, Object> map) {
        track(Constants2.LOGIN_PHASE, map);
    }

    public static void track(String phase, Map<String, Object> map) {
        trackEvent(phase, map, true);
    }

    public static void trackEvent(String phase, Map<String, Object> map, boolean now) {
        if (!SignInClient.getInstance().isNotProduction()) {
            try {
                TrackEmulator trackEmulator = TrackEmulator.getInstance(me.ele.foundation.Application.getApplicationContext());
                trackEmulator.appendExtraMap(buildPayload(phase, map));
                trackEmulator.startDeadpool(me.ele.foundation.Application.getApplicationContext(), now);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        }
    }

    /**
     * The caller's map is copied, so the map passed in is left unchanged. A caller key named
     * phase, time, euser_id, gps, ip, version_code, signature or code_checksum is overwritten
     * here. Caller keys come first in the copy's order, followed by the keys added here.
     */
    private static LinkedHashMap<String, Object> buildPayload(String phase, Map<String, Object> body) {
        final LinkedHashMap<String, Object> map = new LinkedHashMap<>(body);
        map.put("phase", phase);
        map.put("time", System.currentTimeMillis());
        map.put("euser_id", LoginUser.getInstance().getUserId());
        // Written as "(location,subLocation)" from SignInClient's two shard values.
        map.put("gps", "(" + SignInClient.getInstance().getShardLocation() + ","
                + SignInClient.getInstance().getShardSubLocation() + ")");
        map.put("ip", getLocalIp());
        map.put("version_code", String.valueOf(me.ele.foundation.Application.getVersionCode()));
        map.put("signature", Rekcehc.getCertificateMd5(me.ele.foundation.Application.getApplicationContext()));
        map.put("code_checksum", Rekcehc.getDexDigest(me.ele.foundation.Application.getApplicationContext()));
        return map;
    }

    // first non-loopback address of any network interface, or "" if none
    private static String getLocalIp() {
        // Interfaces and their addresses are scanned in enumeration order, so the first
        // non-loopback one may be IPv4 or IPv6. A SocketException ends the scan with the empty
        // result.
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                Enumeration<InetAddress> ipAddresses = networkInterface.getInetAddresses();
                while (ipAddresses.hasMoreElements()) {
                    InetAddress inetAddress = ipAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
        }

        return "";
    }
}
