/*
 * Stand-in for the mtop business SDK's MtopBusiness (not served by any registry). It sends the
 * request to its Mtop instance's gateway (MtopConfig.gateway) over HTTP: the path is
 * /gw/<api>/<version>/, the request data goes in the "data" parameter, the headers as given. Its
 * listener hears the answer on the main thread; a cached answer of the same call is offered first
 * when useCache() was asked for.
 */
package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.common.c;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;

public class MtopBusiness {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Map<String, MtopResponse> CACHE = new ConcurrentHashMap<>();

    protected final Mtop mtop;
    protected final MtopRequest request;
    protected final String ttid;
    protected IRemoteListener listener;
    protected final Map<String, String> headers = new HashMap<>();
    protected MethodEnum method = MethodEnum.GET;
    protected ProtocolEnum protocol = ProtocolEnum.HTTPSECURE;
    protected JsonTypeEnum jsonType = JsonTypeEnum.JSON;
    protected int bizId;
    protected boolean wua;
    protected boolean cache;
    protected boolean loginUI = true;
    private volatile boolean cancelled;

    protected MtopBusiness(Mtop mtop, MtopRequest request, String ttid) {
        this.mtop = mtop;
        this.request = request;
        this.ttid = ttid;
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request, String ttid) {
        return new MtopBusiness(mtop, request, ttid);
    }

    public MtopBusiness registerListener(IRemoteListener listener) {
        this.listener = listener;
        return this;
    }

    public MtopBusiness protocol(ProtocolEnum protocol) { this.protocol = protocol; return this; }
    public MtopBusiness reqMethod(MethodEnum method) { this.method = method; return this; }
    public MtopBusiness setJsonType(JsonTypeEnum jsonType) { this.jsonType = jsonType; return this; }
    public MtopBusiness setBizId(int bizId) { this.bizId = bizId; return this; }
    /**
     * Here wua is only recorded and never sent, whereas MtopBusiness adds a wua security value to
     * the request when asked.
     */
    public MtopBusiness useWua() { this.wua = true; return this; }
    /** Wua at the given level; a negative level turns it off. */
    public MtopBusiness useWua(int level) { this.wua = level >= 0; return this; }

    /** How the request is addressed: its API type and, for open APIs, the app key it is made for. */
    public static class MtopProperty {
        public mtopsdk.mtop.domain.ApiTypeEnum apiType;
        public boolean isInnerOpen;
        public String openAppKey;
    }

    public final MtopProperty mtopProp = new MtopProperty();
    public MtopBusiness useCache() { this.cache = true; return this; }
    public MtopBusiness showLoginUI(boolean show) { this.loginUI = show; return this; }

    public MtopBusiness headers(Map<String, String> extra) {
        if (extra != null) {
            headers.putAll(extra);
        }
        return this;
    }

    /** Open-API calls name the app they act for; it goes out as a header. */
    public MtopBusiness addOpenApiParams(String key, String value) {
        headers.put("x-open-" + key, value == null ? "" : value);
        return this;
    }

    public void startRequest() {
        asyncRequest();
    }

    public void asyncRequest() {
        cancelled = false;
        final Handler main = new Handler(Looper.getMainLooper());
        if (cache && listener instanceof IRemoteCacheListener) {
            final MtopResponse cached = CACHE.get(cacheKey());
            if (cached != null) {
                main.post(() -> {
                    if (!cancelled) {
                        ((IRemoteCacheListener) listener).onCached(new c(cached), null, null);
                    }
                });
            }
        }
        EXECUTOR.execute(() -> {
            final MtopResponse response = syncRequest();
            main.post(() -> deliver(response));
        });
    }

    public void cancelRequest() {
        cancelled = true;
    }

    /**
     * Here the request goes out unsigned, with only the app key, ttid and the given headers,
     * whereas MtopBusiness signs each request before sending it.
     */
    public MtopResponse syncRequest() {
        MtopResponse response = new MtopResponse(request.getApiName(), request.getVersion(), null, null);
        HttpURLConnection connection = null;
        try {
            String data = URLEncoder.encode(request.getData() == null ? "{}" : request.getData(), "UTF-8");
            String url = mtop.b().gateway + "/gw/" + request.getApiName() + "/" + request.getVersion() + "/";
            boolean post = method == MethodEnum.POST;
            connection = (HttpURLConnection) new URL(post ? url : url + "?data=" + data).openConnection();
            connection.setRequestMethod(post ? "POST" : "GET");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (mtop.b().j != null) connection.setRequestProperty("x-appkey", mtop.b().j);
            if (ttid != null) connection.setRequestProperty("x-ttid", ttid);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(("data=" + data).getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = in == null ? null : readAll(in);
            response.parse(code, body);
            if (response.isApiSuccess()) {
                CACHE.put(cacheKey(), response);
            }
        } catch (Exception e) {
            response = new MtopResponse(request.getApiName(), request.getVersion(), "ANDROID_SYS_NETWORK_ERROR", String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    private void deliver(MtopResponse response) {
        if (cancelled || listener == null) {
            return;
        }
        if (response.isApiSuccess()) {
            listener.onSuccess(0, response, null, null);
        } else if (response.isSystemError() && listener instanceof IRemoteBaseListener) {
            ((IRemoteBaseListener) listener).onSystemError(0, response, null);
        } else {
            listener.onError(0, response, null);
        }
    }

    private String cacheKey() {
        return request.getApiName() + "/" + request.getVersion() + "?" + request.getData();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
