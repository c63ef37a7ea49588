package com.baidu.lbs.waimai.waimaihostutils.HttpDNS;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The HTTP DNS and HTTPS switches of the settings screen, and the host lookup that
 * HttpDNSInterceptor uses when HTTP DNS is on (the system resolver answers it here).
 */
public class HttpDNSUtil {

    private static final String PREFS = "waimai_http_dns";
    private static final Pattern IPV4 = Pattern.compile("^\\d{1,3}(\\.\\d{1,3}){3}$");

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getIsSettingHttpDns(Context context) {
        return context != null && prefs(context).getBoolean("http_dns", false);
    }

    public static void saveSettingHttpDns(Context context, boolean on) {
        prefs(context).edit().putBoolean("http_dns", on).apply();
    }

    public static boolean getIsSettingHttps(Context context) {
        return context != null && prefs(context).getBoolean("https", false);
    }

    public static void saveSettingHttps(Context context, boolean on) {
        prefs(context).edit().putBoolean("https", on).apply();
    }

    /** The addresses of the host, or null when it can't be resolved. */
    public static List<String> getIPByHost_withProxy(String host, Context context) {
        try {
            List<String> ips = new ArrayList<String>();
            for (InetAddress address : InetAddress.getAllByName(host)) {
                ips.add(address.getHostAddress());
            }
            return ips;
        } catch (Exception e) {
            return null;
        }
    }

    /** 4 for an IPv4 host name, 6 for an IPv6 one, -1 for a host name that is no address. */
    public static int isIpv4orIpv6(String host) {
        if (host == null) {
            return -1;
        }
        if (IPV4.matcher(host).matches()) {
            return 4;
        }
        return host.contains(":") ? 6 : -1;
    }

    /** The URL with its host replaced by the IP (in brackets for IPv6). */
    public static String getIpUrl(String url, String host, String ip) {
        String address = ip.contains(":") ? "[" + ip + "]" : ip;
        return url.replaceFirst(Pattern.quote(host), address);
    }
}
