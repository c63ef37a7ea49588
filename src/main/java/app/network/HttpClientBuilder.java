/*
 * Produces OkHttp client builders whose timeouts follow the current network type. Every builder
 * derives from one lazily created shared client, so they share its connection pool and dispatcher.
 * Each adds a SecurityRetryInterceptor, and one variant swaps in the HttpDns resolver. Timeouts
 * live in instance fields that createBuilder refreshes before either builder reads them.
 */
package app.network;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import me.ele.star.waimaihostutils.net.NetworkMonitor;
import me.ele.star.waimaihostutils.net.NetworkStatus;
import me.ele.wp.watercube.httpdns.HttpDnsLookup;

import okhttp3.OkHttpClient;

public class HttpClientBuilder {

    /**
     * Created on first use by getSharedClient, whose synchronization stops concurrent first calls
     * from building two clients.
     */
    public static OkHttpClient sharedClient;
    public int connectTimeout = -1;
    public int readTimeout = -1;
    public int writeTimeout = -1;
    public Context context;

    private static synchronized OkHttpClient getSharedClient() {
        if(sharedClient == null) {
            sharedClient = new OkHttpClient();
        }
        return sharedClient;
    }

    public HttpClientBuilder(Context context) {

        this.context = context;
    }

    public OkHttpClient.Builder createBuilder(final String host, final boolean isMatchAll) {
        // Must run first: the timeout fields start at -1 and both builders read them directly,
        // overwriting any earlier call's values.
        applyNetworkTimeouts();
        // true uses HttpDnsLookup for name resolution; false keeps the shared client's default
        // DNS.
        return isMatchAll ? buildHttpDnsBuilder() : buildLocalBuilder();
    }

    private OkHttpClient.Builder buildLocalBuilder() {
        OkHttpClient.Builder builder = getSharedClient().newBuilder();
        return builder.
                connectTimeout(connectTimeout, TimeUnit.MILLISECONDS).
                readTimeout(readTimeout, TimeUnit.MILLISECONDS).
                writeTimeout(writeTimeout, TimeUnit.MILLISECONDS).
                addInterceptor(new SecurityRetryInterceptor(context));
    }

    private OkHttpClient.Builder buildHttpDnsBuilder() {
        OkHttpClient.Builder builder = getSharedClient().newBuilder();
        return builder.
                connectTimeout(connectTimeout, TimeUnit.MILLISECONDS).
                readTimeout(readTimeout, TimeUnit.MILLISECONDS).
                writeTimeout(writeTimeout, TimeUnit.MILLISECONDS).
                dns(HttpDnsLookup.getInstance(context.getApplicationContext())).
                addInterceptor(new SecurityRetryInterceptor(context));
    }

    private void applyNetworkTimeouts() {
        NetworkMonitor netUtil = NetworkMonitor.getInstance(context);
        NetworkStatus netStatus = netUtil.getStatus();
        if(netStatus == NetworkStatus.Wifi) {
            connectTimeout = 10000;
            readTimeout = 10000;
            writeTimeout = 10000;
        } else if(netStatus == NetworkStatus.FourG) {
            connectTimeout = 15000;
            readTimeout = 15000;
            writeTimeout = 15000;
        } else if(netStatus == NetworkStatus.ThreeG) {
            connectTimeout = 15000;
            readTimeout = 15000;
            writeTimeout = 15000;
        } else if(netStatus == NetworkStatus.TwoG) {
            connectTimeout = 30000;
            readTimeout = 30000;
            writeTimeout = 30000;
        } else {
            // Any other status gets 1000 ms; for comparison Wifi gets 10000, 4G and 3G 15000, and
            // 2G 30000.
            connectTimeout = 1000;
            readTimeout = 1000;
            writeTimeout = 1000;
        }
    }

}
