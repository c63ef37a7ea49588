/*
 * Resolves host names for OkHttp by asking HttpDnsResolver for addresses first. When it returns
 * null, the system resolver's result is returned, and an analytics record notes whether that
 * resolver found anything. Otherwise the HttpDns addresses come first in the list, followed by the
 * system resolver's addresses for the same host.
 */
package app.network;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.utils.HTTPAnalUtil;

import okhttp3.Dns;

/**
 * 优先使用 HttpDns 的解析结果，取不到时回退到系统 DNS
 */
public class HttpDnsResolver2 implements Dns {
    public String[] hosts;
    public List<InetAddress> addresses;

    public Context context;

    public HttpDnsResolver2(Context context) {
        // Keeps the application context rather than the caller's, because it is held for the
        // resolver's whole lifetime and used on every lookup.
        this.context = context.getApplicationContext();
    }

    @Override public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String[] hosts = HttpDnsResolver.getIpsByHost(hostname, context);

        if (hosts == null) {
            List<InetAddress> addresses = new ArrayList<>(Dns.SYSTEM.lookup(hostname));
            if (addresses != null && addresses.size() > 0) {
                HTTPAnalUtil.saveRecord(context, "EXCEPTION_UNKNOWN_HOST",
                        "LocalDNS resolved after HttpDNS failed");
            } else {
                HTTPAnalUtil.saveRecord(context, "EXCEPTION_UNKNOWN_HOST",
                        "LocalDNS fail to resolved");
            }
            return addresses;
        }

        // OkHttp tries addresses in list order, so HttpDns results are preferred and the system
        // results appended later serve as fallbacks.
        List<InetAddress> addresses = new ArrayList<>();
        InetAddress inetAddress = null;
        for (String ip : hosts) {
            try {
                inetAddress = InetAddress.getByName(ip);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            if (inetAddress != null && !"".equals(inetAddress)) {
                addresses.add(inetAddress);
            }
        }
        // If this system lookup throws, the HttpDns addresses are still returned; the exception
        // propagates only when there are none.
        try {
            addresses.addAll(new ArrayList<>(Dns.SYSTEM.lookup(hostname)));
        } catch (UnknownHostException e) {
            if (addresses.isEmpty()) {
                throw e;
            }
        }
        return addresses;
    }

}
