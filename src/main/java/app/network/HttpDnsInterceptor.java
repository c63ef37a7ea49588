/*
 * Rewrites each outgoing request to target an IP address from HttpDnsResolver instead of its
 * hostname. intercept asks the resolver for the host's IP list and takes the first entry that
 * InetAddress.getByName accepts. It rewrites the URL only when the resolver also indexes the host;
 * otherwise it records an exception or logs, and the request goes out unchanged.
 */
package app.network;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import me.ele.star.comuilib.log.Logger;
import me.ele.star.waimaihostutils.utils.HTTPAnalUtil;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDnsInterceptor implements Interceptor {

    public Context context;
    public List<String> hostIps;

    public HttpDnsInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        String originalUrl = httpUrl.toString();
        String host = httpUrl.host();
        // The field is overwritten on every request, so it only holds the list for the latest
        // host; this request reads its own local list.
        List<String> hostIps = HttpDnsResolver.resolveHostIps(host, context);
        this.hostIps = hostIps;
        InetAddress inetAddress = null;
        String ip = null;
        if (hostIps != null) {
            // Take the first resolved IP that parses as an address
            for (int i = 0; i < hostIps.size(); i++) {
                try {
                    inetAddress = InetAddress.getByName(hostIps.get(i));
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                if (inetAddress != null && !"".equals(inetAddress)) {
                    ip = hostIps.get(i);
                    break;
                }
            }
        }
        Request.Builder requestBuilder = request.newBuilder();
        if (ip != null) {
            // getHostIndex returns -1 for a host the resolver does not index; then the URL is kept
            // even though an IP was found.
            if (HttpDnsResolver.getHostIndex(host) != -1) {
                requestBuilder.url(HttpDnsResolver.replaceHost(originalUrl, host, ip));
                // The original hostname goes in the Host header so the server can still route by
                // name after the URL points at the bare IP.
                requestBuilder.header("host", host);
            } else {
                HTTPAnalUtil.saveRecord(context, "EXCEPTION_UNKNOWN_HOST", "HTTPDNS illegal");
            }
        } else {
            Logger.log("HttpDNS", "can't get the ip , can't replace the host");
        }

        Request newRequest = requestBuilder.build();
        Response response = chain.proceed(newRequest);

        return response;
    }
}
