/*
 * Runs HTTP requests for a caller-supplied URL on a shared executor and streams the outcome back
 * to a listener. The method a takes the verb, body and timeout out of the options map and copies
 * the remaining entries in as headers. It then adds a locale-derived Accept-Language header and
 * the WebView cookies for the URL, and passes the request on with a ResponseCollector. That
 * collector forwards the status and headers, gathers body chunks in a buffer while reporting the
 * running size, and delivers the whole body when the request finishes.
 */
package me.ele.android.windrunner.apiimpl;

import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.webkit.CookieManager;

import anet.channel.request.ByteArrayEntry;

import com.taobao.windmill.service.af;

import app.network.ContextProvider;
import app.network.NetworkCallback;
import app.network.NetworkEvent;
import app.network.NetworkRequest;

import me.ele.android.windrunner.ServiceRegistry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * description: Http请求处理器
 */
public class HttpRequestHandler extends af {

    /**
     * Taken from the ContextProvider service at construction, so ServiceRegistry must already hold
     * one when this handler is created.
     */
    private ExecutorService executor;

    public HttpRequestHandler() {
        this.executor = ServiceRegistry.get(ContextProvider.class).getExecutor();
    }

    @Override
    public void a(final String url, final Map<String, String> aPostdata, final com.taobao.windmill.service.h.a aHttpListener) {
        // All work runs on the executor thread rather than the caller's thread, including the
        // onHttpStart notification.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (aHttpListener != null) {
                    aHttpListener.onHttpStart();
                }
                NetworkRequest request = new anetwork.channel.entity.e(url);

                request.setBizId("windmill");
                String method = "";
                String body = "";
                if (aPostdata != null) {
                    // Removing these entries changes the caller's map and keeps them out of the
                    // header loop below; a missing key yields null, which falls back to GET and
                    // sends no body.
                    method = aPostdata.remove("method");
                    body = aPostdata.remove("body");
                    for (String key : aPostdata.keySet()) {
                        request.addHeader(key, aPostdata.get(key));
                    }
                }
                // initCookies returns the Accept-Language value, not cookies.
                request.addHeader("Accept-Language", initCookies());
                request.setMethod(TextUtils.isEmpty(method) ? "GET" : method);
                request.setCharset("UTF-8");
                request.setRetryTime(2);
                int timeout = 15000;
                // Only a positive numeric value overrides the 15000 ms default: "3000" gives 3000
                // ms for both the read and connect timeouts, while "0" or an absent key keeps
                // 15000.
                if (aPostdata != null && aPostdata.containsKey("timeout") && !TextUtils.isEmpty(aPostdata.get("timeout")) && Integer.parseInt(aPostdata.get("timeout")) > 0) {
                    timeout = Integer.parseInt(aPostdata.remove("timeout"));
                }
                request.setReadTimeout(timeout);
                request.setConnectTimeout(timeout);
                request.setExtProperty("KeepCustomCookie", "true");
                // Cookies are read from the WebView CookieManager for this URL, so the request
                // carries the same cookies that web content holds for it.
                request.addHeader("Cookie", CookieManager.getInstance().getCookie(url));
                if (!TextUtils.isEmpty(body)) {
                    request.setBodyEntry(new ByteArrayEntry(body.getBytes()));
                }
                new anetwork.channel.degrade.a(com.taobao.windmill.bundle.WindmillSdk.getInstance().getApplication()).a(request, null, null, new ResponseCollector(aHttpListener));
            }
        });
    }

    /**
     * Builds an Accept-Language list from the first system locale, taken from LocaleList on API 24
     * and later; for en_US it yields "en-US,en;q=0.8,en-US;q=0.5,en;q=0.3", and any exception
     * falls back to the zh-CN form.
     */
    private String initCookies() {
        String acceptLanguage;
        try {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
            acceptLanguage = locale.getLanguage() + "-" + locale.getCountry();
            if ("zh".equals(locale.getLanguage())) {
                acceptLanguage += (",zh;q=0.8");
            } else {
                acceptLanguage += ("," + locale.getLanguage() + ";q=0.8");
            }
            acceptLanguage += ",en-US;q=0.5,en;q=0.3";
        } catch (Exception e) {
            acceptLanguage = "zh-CN,zh;q=0.8";
            acceptLanguage += ",en-US;q=0.5,en;q=0.3";
        }
        return acceptLanguage;
    }

    /**
     * Holds one buffer per request, so each call to a creates a fresh instance; a null listener is
     * allowed in every callback.
     */
    class ResponseCollector implements NetworkCallback.FinishListener, NetworkCallback.ProgressListener,
            NetworkCallback.ResponseCodeListener {

        private com.taobao.windmill.service.h.a callback;
        private ByteArrayOutputStream buffer;

        public ResponseCollector(com.taobao.windmill.service.h.a listener) {
            this.callback = listener;
            this.buffer = new ByteArrayOutputStream();
        }

        @Override
        public boolean onResponseCode(int httpCode, Map<String, List<String>> map, Object o) {
            // The listener is always given a map, an empty one when none arrived.
            if (map == null) {
                map = new HashMap<>();
            }
            if (callback != null) {
                callback.onHeadersReceived(httpCode, map);
            }

            return true;
        }

        @Override
        public void onDataReceived(NetworkEvent.ProgressEvent contentBlock, Object o) {
            if (contentBlock == null) { return; }

            buffer.write(contentBlock.getBytedata(), 0, contentBlock.getSize());
            if (callback != null) {
                // Reports the cumulative byte count so far, not the size of this chunk.
                callback.onHttpResponseProgress(buffer.size());
            }
        }

        @Override
        public void onFinished(NetworkEvent.FinishEvent responseStatistic, Object context) {
            String httpCodeStr = String.valueOf(responseStatistic.getHttpCode());
            byte[] bytedata = buffer.toByteArray();

            if (callback != null) {
               callback.onHttpFinish(httpCodeStr, bytedata);
            }
            // Releases the buffer once the body has been handed over; errors on close are ignored.
            if (buffer != null) {
               try {
                   buffer.close();
                   buffer = null;
               } catch (IOException e) {
               }
            }
        }
    }
}
