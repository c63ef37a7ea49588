package app.network;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Resolves hosts to addresses while HttpDNS is enabled, and remembers each host it resolved. No
 * HttpDNS server can be reached here, so the addresses come from the system resolver; while
 * disabled every host gets null and the request keeps its name.
 */
public final class HttpDnsResolver {

    public static boolean debug = false;

    private static volatile boolean enabled = false;

    private static final List<String> HOSTS = Collections.synchronizedList(new ArrayList<String>());

    private HttpDnsResolver() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * @return the host's position among the hosts resolved so far, or -1 when it is not one of them
     */
    public static int getHostIndex(String host) {
        return HOSTS.indexOf(host);
    }

    public static List<String> resolveHostIps(String host, Context context) {
        String[] ips = getIpsByHost(host, context);
        return ips == null ? null : Arrays.asList(ips);
    }

    public static String[] getIpsByHost(String host, Context context) {
        if (!enabled || host == null) {
            return null;
        }
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            String[] ips = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                ips[i] = addresses[i].getHostAddress();
            }
            if (ips.length == 0) {
                return null;
            }
            if (!HOSTS.contains(host)) {
                HOSTS.add(host);
            }
            return ips;
        } catch (UnknownHostException e) {
            return null;
        }
    }

    /**
     * Puts ip in place of the first occurrence of host in url.
     */
    public static String replaceHost(String url, String host, String ip) {
        int start = url.indexOf(host);
        if (start < 0) {
            return url;
        }
        return url.substring(0, start) + ip + url.substring(start + host.length());
    }
}
