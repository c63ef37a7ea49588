package anetwork.channel.degrade;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;

import anet.channel.request.ByteArrayEntry;

import app.network.DegradeService;
import app.network.NetworkCallback;
import app.network.NetworkEvent;
import app.network.NetworkSpeedMonitor;
import app.network.RawHeader;
import app.network.RawRequest;
import app.network.RawResponse;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;

/**
 * Stand-in for the sending service of the Alibaba network SDK (anetwork.channel.degrade), which no
 * registry serves, under the name its callers give it. It sends each request over HTTP with
 * OkHttp and waits for the answer; a request that gets no answer comes back with status -1, no
 * body and no headers. The four-argument a(...) sends on the calling thread and tells a listener
 * the status and headers, the body as one block, then the end (retrying as the request asks).
 */
public class a implements DegradeService {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public a(Context context) {
    }

    @Override
    public RawResponse syncSend(RawRequest request, Object context) {
        try {
            Request.Builder builder = new Request.Builder().url(request.getUrl());
            for (RawHeader header : request.getHeaders()) {
                if (header.getValue() != null) {
                    builder.addHeader(header.getName(), header.getValue());
                }
            }
            builder.method(request.getMethod(), toBody(request));
            OkHttpClient client = CLIENT;
            if (request instanceof anetwork.channel.entity.e && ((anetwork.channel.entity.e) request).getReadTimeout() > 0) {
                anetwork.channel.entity.e timed = (anetwork.channel.entity.e) request;
                client = CLIENT.newBuilder().readTimeout(timed.getReadTimeout(), java.util.concurrent.TimeUnit.MILLISECONDS)
                        .connectTimeout(Math.max(timed.getConnectTimeout(), 1), java.util.concurrent.TimeUnit.MILLISECONDS).build();
            }
            try (Response response = client.newCall(builder.build()).execute()) {
                ResponseBody body = response.body();
                return new RawResponse(response.code(), body == null ? new byte[0] : body.bytes(),
                        response.headers().toMultimap());
            }
        } catch (IOException | RuntimeException e) {
            return new RawResponse(-1, new byte[0], Collections.emptyMap());
        }
    }

    private static RequestBody toBody(RawRequest request) throws IOException {
        ByteArrayEntry entry = request.getBody();
        if (!HttpMethod.permitsRequestBody(request.getMethod())) {
            return null;
        }
        MediaType type = entry == null || entry.getContentType() == null ? null
                : MediaType.parse(entry.getContentType());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (entry != null) {
            entry.writeTo(out);
        }
        return RequestBody.create(type, out.toByteArray());
    }

    public void a(RawRequest request, Object context, Object handler, NetworkCallback listener) {
        int tries = 1 + (request instanceof anetwork.channel.entity.e ? ((anetwork.channel.entity.e) request).getRetryTime() : 0);
        long start = System.currentTimeMillis();
        RawResponse response = syncSend(request, context);
        for (int i = 1; i < tries && response.getStatusCode() < 0; i++) {
            response = syncSend(request, context);
        }
        final RawResponse done = response;
        NetworkSpeedMonitor.record(done.getBytedata().length, System.currentTimeMillis() - start);
        if (listener instanceof NetworkCallback.ResponseCodeListener) {
            ((NetworkCallback.ResponseCodeListener) listener).onResponseCode(done.getStatusCode(), done.getConnHeadFields(), context);
        }
        if (listener instanceof NetworkCallback.ProgressListener && done.getBytedata().length > 0) {
            ((NetworkCallback.ProgressListener) listener).onDataReceived(new NetworkEvent.ProgressEvent() {
                public byte[] getBytedata() { return done.getBytedata(); }
                public int getSize() { return done.getBytedata().length; }
            }, context);
        }
        if (listener instanceof NetworkCallback.FinishListener) {
            ((NetworkCallback.FinishListener) listener).onFinished(new NetworkEvent.FinishEvent() {
                public int getHttpCode() { return done.getStatusCode(); }
            }, context);
        }
    }
}
