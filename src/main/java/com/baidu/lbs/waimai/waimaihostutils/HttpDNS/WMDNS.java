package com.baidu.lbs.waimai.waimaihostutils.HttpDNS;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * The OkHttp resolver of the HTTP DNS setting: it takes the addresses that HttpDNSUtil gives for
 * the host, else the system's.
 */
public class WMDNS implements Dns {

    private final Context context;

    public WMDNS(Context context) {
        this.context = context;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<String> ips = HttpDNSUtil.getIPByHost_withProxy(hostname, context);
        if (ips == null || ips.isEmpty()) {
            return Dns.SYSTEM.lookup(hostname);
        }
        List<InetAddress> addresses = new ArrayList<InetAddress>();
        for (String ip : ips) {
            addresses.add(InetAddress.getByName(ip));
        }
        return addresses;
    }
}
