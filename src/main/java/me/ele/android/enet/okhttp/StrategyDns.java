/*
 * Resolves host names for OkHttp by combining addresses from a strategy lookup with the system
 * resolver, and reports each stage to an optional DnsListener. Strategy addresses come first in
 * the returned list, followed by system addresses.
 */
package me.ele.android.enet.okhttp;

import anet.channel.strategy.c;
import anet.channel.strategy.d;
import anet.channel.strategy.i;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import okhttp3.Dns;

public class StrategyDns implements Dns {

    private String protocol;
    private DnsListener listener;

    public StrategyDns(String protocol, @Nullable DnsListener listener) {
        this.protocol = protocol;
        this.listener = listener;
    }

    /**
     * Strategy failures never stop the lookup: any exception, including a malformed IP string,
     * goes to onError and the system resolver still runs. A failing system lookup throws only when
     * neither source produced an address; otherwise onFallback(true, e) is reported and the
     * strategy addresses are returned. Addresses added before an exception stay in the list.
     */
    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        final List<InetAddress> addresses = new ArrayList<>();

        try {
            resolveFromStrategy(host, addresses);

            if (!addresses.isEmpty()) {
                notifyResolved(host, addresses);
            } else {
                notifyEmpty(host);
            }
        } catch (Exception e) {
            notifyError(e);
        }

        try {
            addresses.addAll(Dns.SYSTEM.lookup(host));
        } catch (UnknownHostException e) {
            if (addresses.isEmpty()) {
                notifyFallback(false, e);
                throw e;
            } else {
                notifyFallback(true, e);
            }
        }

        return addresses;
    }

    /**
     * Keeps only entries whose getIpSource() is 0 and whose protocol name equals the configured
     * protocol, ignoring case.
     */
    private void resolveFromStrategy(String host, List<InetAddress> addresses) throws UnknownHostException {
        for (c resolve : i.a().a(host, new d() {
            @Override
            public boolean a(c candidate) {
                return candidate.getIpSource() == 0;
            }
        })) {
            if (resolve.getProtocol().protocol.equalsIgnoreCase(protocol)) {
                addresses.add(InetAddress.getByAddress(host, ipToBytes(resolve.getIp())));
            }
        }
    }

    /**
     * Masks each dotted part to its low eight bits, so "200" becomes byte 0xC8;
     * InetAddress.getByAddress then rejects any result that is not 4 or 16 bytes long.
     */
    private byte[] ipToBytes(String ip) {
        String[] ipStrs = ip.split("\\.");
        byte[] ipBytes = new byte[ipStrs.length];

        for (int i = 0; i < ipStrs.length; i++) {
            ipBytes[i] = (byte) (Short.parseShort(ipStrs[i]) & 0xff);
        }

        return ipBytes;
    }

    private void notifyResolved(String host, List<InetAddress> addresses) {
        if (listener != null) {
            listener.onResolved(host, addresses);
        }
    }

    private void notifyEmpty(String host) {
        if (listener != null) {
            listener.onMiss(host);
        }
    }

    private void notifyError(Throwable throwable) {
        if (listener != null) {
            listener.onError(throwable);
        }
    }

    private void notifyFallback(boolean success, UnknownHostException exception) {
        if (listener != null) {
            listener.onFallback(success, exception);
        }
    }

    public interface DnsListener {

        void onResolved(String host, List<InetAddress> result);

        void onMiss(String host);

        void onError(Throwable error);

        void onFallback(boolean success, UnknownHostException errorIfFail);
    }
}
