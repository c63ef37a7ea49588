/*
 * Rewrites each outgoing OkHttp request so it targets an IP address that HttpDNSUtil returns for
 * its host, instead of the name. The first candidate IP that InetAddress accepts is used to
 * rebuild the URL, and the original name goes into the Host header. If no candidate works, or the
 * chosen IP is classed -1, the request proceeds unchanged.
 */
package com.baidu.lbs.waimai.waimaihostutils.HttpDNS;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.utils.HTTPAnalUtil;
import com.baidu.waimai.comuilib.log.WMLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor(拦截器)
 */
public class HttpDNSInterceptor implements Interceptor {

    private Context context;

    public HttpDNSInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String ip = null;
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        String originUrl = httpUrl.toString();
        String host = httpUrl.host();

        // 获取地址
        List<String> hostIpList = HttpDNSUtil.getIPByHost_withProxy(host, context);
        if (hostIpList != null) {
            // 判断IP是否可以使用
            InetAddress address = null;
            // Candidates are tried in list order. The loop stops at the first one that parses, so
            // later entries are reached only when earlier ones throw.
            for (int i = 0; i < hostIpList.size(); i++) {

                try {
                    address = InetAddress.getByName(hostIpList.get(i));
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                if (address != null && !"".equals(address)) {
                    ip = hostIpList.get(i);
                    break;
                }
            }
        }

        Request.Builder builder = request.newBuilder();
        if (ip == null) {
            WMLog.e("HttpDNS","can't get the ip , can't replace the host");
        } else {
            //替换IP
            int res = HttpDNSUtil.isIpv4orIpv6(ip);
            if (res != -1) {
                builder.url(HttpDNSUtil.getIpUrl(originUrl, host, ip));
                // The URL now holds only the IP, so this header keeps the original name visible to
                // the server.
                builder.header("host", host);
            } else {
                // The request keeps its original URL here; only a statistic records the rejected
                // IP.
                HTTPAnalUtil.sendMTJStatistic(context, "EXCEPTION_UNKNOWN_HOST",
                        "HTTPDNS illegal");
            }
        }
        request = builder.build();
        return chain.proceed(request);
    }
}
