/*
 * Resolves host names for OkHttp through an HttpDnsResolver and falls back to the platform
 * resolver, Dns.SYSTEM. getInstance lazily builds one shared lookup from a Context, while the
 * constructor lets callers supply their own resolver. lookup maps each ResolvedAddress to its
 * InetAddress.
 */
package me.ele.wp.watercube.httpdns;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class HttpDnsLookup implements Dns {

    /**
     * Volatile so that the unsynchronized first check in getInstance sees a fully constructed
     * instance.
     */
    private static volatile HttpDnsLookup INSTANCE = null;
    private HttpDnsResolver resolver;

    public HttpDnsLookup(HttpDnsResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * The context is used only when the instance is first built; later calls ignore it and return
     * the same object.
     */
    public static HttpDnsLookup getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (HttpDnsLookup.class) {
                if (INSTANCE == null) {
                    HttpDnsResolver resolver = new HttpDnsResolver.Builder(context).build();
                    INSTANCE = new HttpDnsLookup(resolver);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> addressList = null;
        if (resolver != null) {
            try {
                addressList = new ArrayList<>();
                List<ResolvedAddress> addr = resolver.resolveAll(hostname);
                // Only a null result triggers the platform fallback here.
                if (addr == null) {
                    return Dns.SYSTEM.lookup(hostname);
                } else {
                    for (ResolvedAddress address : addr) {
                        addressList.add(address.getAddress());
                    }
                }
                return addressList;
            } catch (UnknownHostException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // Reached when no resolver was given or it threw UnknownHostException.
        return Dns.SYSTEM.lookup(hostname);
    }
}
