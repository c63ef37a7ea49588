/*
 * Resolves host names through the HttpDNS service, falls back to the system resolver, and tags
 * each result with where it came from. Building creates the service, applies the Builder values
 * and then any non-null provider values, and installs a filter that keeps listed hosts off
 * HttpDNS. The provider's change listener runs the same apply step again, so provider values keep
 * overriding Builder defaults. When resolveAll, resolve or resolveIpv6 with IPv6 on gets no answer
 * from HttpDNS, reportDegradation runs before the system lookup.
 */
package me.ele.wp.watercube.httpdns;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.DegradationFilter;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.alibaba.sdk.android.httpdns.probe.IPProbeItem;

import app.network.ApfAnswersProvider;
import app.network.HttpDnsConfigImpl;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.foundation.EnvManager;

public class HttpDnsResolver {

    private static final String ACCOUNT_ID = "YOUR_ACCOUNT_ID";
    private static final String ACCOUNT_SECRET ="YOUR_ACCOUNT_SECRET";
    /**
     * A static switch, so it controls the EDNS debug logs of every instance; setDebug writes the
     * same field.
     */
    public static boolean debug = false;
    private HttpDnsService service;
    private HttpDnsConfig config;
    private Context context;


    private HttpDnsResolver(final Builder builder) {
        config = builder.provider;
        context = builder.context;
        // The listener holds the builder, so each config change applies the builder's current
        // field values first and then the provider values.
        config.addListener(new HttpDnsConfig.Listener() {
            @Override
            public void onConfigChanged() {
                applyConfig(builder);
            }
        });
        service = HttpDns.getService(builder.context, ACCOUNT_ID, ACCOUNT_SECRET);

        // Must come after getService, because applyConfig writes straight to the service.
        applyConfig(builder);
        service.setLogEnabled(EnvManager.isTesting());

        // A true result asks the service to degrade that host away from HttpDNS. A non-null
        // builder degrade list decides alone, even for hosts not in it: with a builder list of
        // [a.com] and a remote filter of [b.com], b.com stays on HttpDNS. The remote list is read
        // on every call, so updates to it apply without rebuilding.
        service.setDegradationFilter(new DegradationFilter() {
            @Override
            public boolean shouldDegradeHttpDNS(String hostname) {
                if (builder.degradeHosts != null) {
                    if (debug) {
                        Log.d("EDNS", "local filterlist hit " + hostname);
                    }
                    return builder.degradeHosts.contains(hostname);
                }
                if (builder.provider.getFilterList() != null) {
                    if (debug) {
                        Log.d("EDNS", "remote filterlist hit " + hostname);
                    }
                    return config.getFilterList().contains(hostname);
                }
                return false;
            }
        });
    }

    /**
     * Each setting is written twice in a fixed order: first the builder value, then the provider
     * value if it is non-null. For example, a builder timeout of 15000 with a provider timeout of
     * 5000 ends at 5000, and a null provider timeout leaves 15000.
     */
    private void applyConfig(Builder builder) {
        if (builder.preResolveHosts != null) {
            service.setPreResolveHosts(builder.preResolveHosts);
        }

        // A non-null provider degrade list is copied and set as the pre-resolve list; because it
        // is set second, it replaces builder.preResolveHosts.
        List<String> degrade = builder.provider.getDegradeHosts();
        if (degrade != null) {
            service.setPreResolveHosts(new ArrayList<String>(degrade));
        }

        service.setPreResolveAfterNetworkChanged(builder.preResolveAfterNetworkChanged);
        if (builder.provider.getPreResolveAfterNetworkChanged() != null) {
            service.setPreResolveAfterNetworkChanged(builder.provider.getPreResolveAfterNetworkChanged());
        }

        service.setExpiredIPEnabled(builder.expiredIpEnabled);
        if (builder.provider.getExpiredIpEnabled() != null) {
            service.setExpiredIPEnabled(builder.provider.getExpiredIpEnabled());
        }

        service.setCachedIPEnabled(builder.cachedIpEnabled);
        if (builder.provider.getCachedIpEnabled() != null) {
            service.setCachedIPEnabled(builder.provider.getCachedIpEnabled());
        }

        service.setTimeoutInterval(builder.timeoutInterval);
        if (builder.provider.getTimeoutInterval() != null) {
            service.setTimeoutInterval(builder.provider.getTimeoutInterval());
        }

        service.setHTTPSRequestEnabled(builder.httpsRequestEnabled);
        if (builder.provider.getHttpsRequestEnabled() != null) {
            service.setHTTPSRequestEnabled(builder.provider.getHttpsRequestEnabled());
        }

        service.setIPProbeList(builder.ipProbeList);
        if (builder.provider.getIpProbeList() != null) {
            service.setIPProbeList(builder.provider.getIpProbeList());
        }

        service.enableIPv6(builder.ipv6Enabled);
        if (builder.provider.getIpv6Enabled() != null) {
            service.enableIPv6(builder.provider.getIpv6Enabled());
        }
    }

    public static void setDebug(boolean debug) {
        HttpDnsResolver.debug = debug;
    }

    /**
     * Reports only when the host is on the provider's degrade list and HttpDNS is enabled. ipV is
     * 4 from resolve and resolveAll and 6 from resolveIpv6.
     */
    private void reportDegradation(String host, int ipV) {
        if(config.getDegradeHosts() != null && config.getDegradeHosts().contains(host) && config.isHttpDnsEnabled()) {
            if (debug) {
                Log.d("EDNS", "httpdns enable:" + config.isHttpDnsEnabled() + "," + host + ",httpdns fail");
            }
            Map<String, Object> params = new HashMap<>();
            params.put("dnsV", "1.2.5");
            params.put("HttpDnsEnable", config.isHttpDnsEnabled());
            // cacheEnable is added only when the provider gives a value; a null value leaves the
            // key out.
            if (config.getCachedIpEnabled() != null) {
                params.put("cacheEnable", config.getCachedIpEnabled());
            }
            params.put("host", host);
            params.put("ipVersion", ipV + "");
            Map<String, String> traceInfos = new HashMap<>();
            traceInfos.put("bundleId", context.getPackageName());

            ApfAnswersProvider.getInstance().report("dnsfail", params, traceInfos);
        }
    }

    /**
     * The resolver reads these fields at build time, on every applyConfig and, for degradeHosts,
     * on every filter call, so a field changed after build still affects later config changes.
     */
    public static class Builder {
        public Context context;
        /**
         * Each Builder gets its own HttpDnsConfigImpl unless setProvider replaces it.
         */
        public HttpDnsConfig provider = new HttpDnsConfigImpl();
        public ArrayList<String> preResolveHosts = null;
        public boolean preResolveAfterNetworkChanged = true;
        public ArrayList<String> degradeHosts = null;
        public boolean expiredIpEnabled = true;
        public boolean cachedIpEnabled = true;
        /**
         * 15 * 1000 = 15000, passed unchanged to setTimeoutInterval unless the provider overrides
         * it.
         */
        public int timeoutInterval = 15 * 1000;
        public boolean httpsRequestEnabled = false;
        public ArrayList<IPProbeItem> ipProbeList = null;
        public boolean ipv6Enabled = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProvider(HttpDnsConfig provider) {
            this.provider = provider;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setPreResolveHosts(ArrayList<String> preResolveHosts) {
            this.preResolveHosts = preResolveHosts;
            return this;
        }

        public Builder setPreResolveAfterNetworkChanged(boolean preResolveAfterNetworkChanged) {
            this.preResolveAfterNetworkChanged = preResolveAfterNetworkChanged;
            return this;
        }

        public Builder setDegradeHosts(ArrayList<String> degradeHosts) {
            this.degradeHosts = degradeHosts;
            return this;
        }

        public Builder setExpiredIpEnabled(boolean expiredIpEnabled) {
            this.expiredIpEnabled = expiredIpEnabled;
            return this;
        }

        public Builder setCachedIpEnabled(boolean cachedIpEnabled) {
            this.cachedIpEnabled = cachedIpEnabled;
            return this;
        }

        public Builder setTimeoutInterval(int timeoutInterval) {
            this.timeoutInterval = timeoutInterval;
            return this;
        }

        public Builder setHttpsRequestEnabled(boolean httpsRequestEnabled) {
            this.httpsRequestEnabled = httpsRequestEnabled;
            return this;
        }

        public Builder setIpProbeList(ArrayList<IPProbeItem> ipProbeList) {
            this.ipProbeList = ipProbeList;
            return this;
        }

        public Builder setIpv6Enabled(boolean ipv6Enabled) {
            this.ipv6Enabled = ipv6Enabled;
            return this;
        }

        public HttpDnsResolver build() {
            return new HttpDnsResolver(this);
        }
    }

    /**
     * When HttpDNS is disabled, ips stays null and the host goes straight to the local path. The
     * system lookup throws UnknownHostException to the caller, and HttpDnsLookup answers that with
     * its own system lookup.
     */
    public List<ResolvedAddress> resolveAll(String host) throws UnknownHostException {
        String[] ips = null;


        if (config.isHttpDnsEnabled()) {
            ips = service.getIpsByHostAsync(host);
        }

        List<ResolvedAddress> addresses = null;
        // A null array and a zero-length array both count as no HttpDNS answer.
        if (ips == null || ips.length == 0) {
            reportDegradation(host, 4);
            if (debug) {

                Log.d("EDNS", "httpdns enable: " + config.isHttpDnsEnabled() + host + ",degrade to local");
            }
            InetAddress[] inetAddresses = InetAddress.getAllByName(host);
            if (inetAddresses == null && debug) {
                if (debug) {

                    Log.d("EDNS", "local fail");
                }
            } else if (inetAddresses != null) {
                addresses = new ArrayList<>(inetAddresses.length);
                for (InetAddress inetAddress : inetAddresses) {
                    addresses.add(new ResolvedAddress(ResolvedAddress.SOURCE_LOCAL, inetAddress));
                }
            }

        } else {
            if (debug) {

                Log.d("EDNS", "httpdns enable: " + config.isHttpDnsEnabled() + host + ",ip:" + Arrays.toString(ips));
            }
            addresses = new ArrayList<>();
            // Each HttpDNS IP literal becomes an InetAddress tagged SOURCE_HTTPDNS, in the same
            // order as the service's list.
            for (String hostIp : ips) {
                InetAddress[] inetAddresses = InetAddress.getAllByName(hostIp);

                if (inetAddresses == null) {
                    Log.d("EDNS", "ip to address fail");
                    addresses = null;
                    break;
                } else if (inetAddresses != null) {
                    for(InetAddress inetAddress : inetAddresses) {
                        addresses.add(new ResolvedAddress(ResolvedAddress.SOURCE_HTTPDNS, inetAddress));
                    }
                }
            }
        }

        return addresses;
    }

    /**
     * The single-address form treats only a null IP as missing, and the local path returns the one
     * address that getByName gives.
     */
    public ResolvedAddress resolve(String host) throws UnknownHostException {
        String ip = null;
        if (config.isHttpDnsEnabled()) {
            ip = service.getIpByHostAsync(host);
        }
        InetAddress address;
        if (ip == null) {
            reportDegradation(host, 4);
            if (debug) {
                Log.d("EDNS", "httpdns enable: " + config.isHttpDnsEnabled() + host + ",degrade to local");
            }
            address = InetAddress.getByName(host);
            return new ResolvedAddress(ResolvedAddress.SOURCE_LOCAL, address);
        } else {
            if (debug) {
                Log.d("EDNS", "httpdns enable: " + config.isHttpDnsEnabled() + host + ",ip:" + ip);
            }
            address = InetAddress.getByName(ip);
            return new ResolvedAddress(ResolvedAddress.SOURCE_HTTPDNS, address);
        }
    }

    /**
     * When the provider's IPv6 value is null or false, HttpDNS is skipped and no report is sent.
     * Both local paths return the first Inet6Address among the system results, or null if there is
     * none; for example, a host with only IPv4 records yields null.
     */
    public ResolvedAddress resolveIpv6(String host) throws UnknownHostException {
        String ip = null;
        if (config.getIpv6Enabled() != null && config.getIpv6Enabled()) {
            if (config.getIpv6Enabled()) {
                ip = service.getIPv6ByHostAsync(host);
            }
            InetAddress address;
            // TextUtils.isEmpty treats both null and an empty string as no HttpDNS answer.
            if (TextUtils.isEmpty(ip)) {
                if (debug) {
                    Log.d("EDNS", "httpdns enable: " + config.isHttpDnsEnabled() + host + ",degrade to local");
                }
                reportDegradation(host, 6);
                InetAddress[] inetAddresses = InetAddress.getAllByName(host);
                if (inetAddresses != null) {
                    for (InetAddress inetAddress : inetAddresses) {
                        if (inetAddress != null && inetAddress instanceof Inet6Address) {
                            return new ResolvedAddress(ResolvedAddress.SOURCE_LOCAL, inetAddress);
                        }
                    }
                }

            } else {
                if (debug) {
                    Log.d("EDNS", "httpdns enable: " + config.isHttpDnsEnabled() + host + ",ip:" + ip);
                }
                // Parses the IPv6 literal returned by HttpDNS.
                address = Inet6Address.getByName(ip);
                return new ResolvedAddress(ResolvedAddress.SOURCE_HTTPDNS, address);
            }
        } else {
            InetAddress[] inetAddresses = InetAddress.getAllByName(host);
            if (inetAddresses != null) {
                for (InetAddress inetAddress : inetAddresses) {
                    if (inetAddress != null && inetAddress instanceof Inet6Address) {
                        return new ResolvedAddress(ResolvedAddress.SOURCE_LOCAL, inetAddress);
                    }
                }
            }

        }

        return null;
    }
}
