package anetwork.channel.degrade;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;

import anet.channel.request.ByteArrayEntry;

import app.network.DegradeService;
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
 * body and no headers.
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
            try (Response response = CLIENT.newCall(builder.build()).execute()) {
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
}
