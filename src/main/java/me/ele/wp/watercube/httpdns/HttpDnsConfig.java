/*
 * Supplies runtime settings that HttpDnsResolver reads when it is built and again each time a
 * registered Listener fires; the boxed getters may return null, and the resolver then keeps its
 * Builder default for that setting.
 */
package me.ele.wp.watercube.httpdns;

import com.alibaba.sdk.android.httpdns.probe.IPProbeItem;

import java.util.List;

public interface HttpDnsConfig {

    boolean isHttpDnsEnabled();

    List<String> getDegradeHosts();

    List<String> getFilterList();

    Boolean getPreResolveAfterNetworkChanged();

    Boolean getExpiredIpEnabled();

    Boolean getCachedIpEnabled();

    Integer getTimeoutInterval();

    Boolean getHttpsRequestEnabled();

    List<IPProbeItem> getIpProbeList();

    Boolean getIpv6Enabled();

    void addListener(Listener listener);

    interface Listener{
        void onConfigChanged();
    }

}
