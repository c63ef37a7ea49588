/*
 * Wraps one HTTP request, described by a Request2, in an OkHttp Call that is built once in the
 * constructor and then run either synchronously (execute) or asynchronously (enqueue). The URL,
 * headers and body are taken from the Request2. The body is chosen by its runtime type: JSON,
 * text, batch or multipart. Both run paths register this call in the client's active-call map
 * under its request, and OkCallback removes that entry and turns the OkHttp result into an
 * ApiResponse or Callback2 events. The rest of the methods delegate to the wrapped OkHttp Call.
 */
package me.ele.android.enet.okhttp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import app.network.FilePart;
import app.network.JsonBody;
import app.network.MultipartBuilder;
import app.network.TextBody;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import me.ele.android.enet.ApiResponse;
import me.ele.android.enet.Call2;
import me.ele.android.enet.Callback2;
import me.ele.android.enet.Constants2;
import me.ele.android.enet.NetClient;
import me.ele.android.enet.NetUtils;
import me.ele.android.enet.Request2;
import me.ele.android.enet.http.batch.BatchBuilder;
import me.ele.android.enet.http.batch.BatchRequest;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class OkCall<T> implements Call2<T> {
    private NetClient context;
    private Request2 request;
    /**
     * Runtime form of T, passed to Gson when decoding the body, since T itself is erased.
     */
    private Type responseType;
    /**
     * Created once in the constructor, so each OkCall can be executed or enqueued only once;
     * OkHttp rejects a second run of the same Call.
     */
    private Call call;

    public OkCall(NetClient context, Request2 request, Type nestedType) {
        this.context = context;
        this.request = request;
        this.responseType = nestedType;
        this.call = createCall(context, request);
    }

    @Override
    public Request2 getRequest() {
        return request;
    }

    @Override
    public ApiResponse<T> execute() {
        // parseSyncResult removes this entry on both the thrown and returned paths, so the map
        // holds only calls in flight.
        context.getActiveCalls().put(request, this);

        Response response;

        try {
            response = call.execute();
        } catch (Exception e) {
            return OkCallback.parseSyncResult(context, this, request, null, responseType, e);
        }

        ApiResponse<T> result = OkCallback.parseSyncResult(context, this, request, response, responseType, null);

        // A successful body is read through peekBody, which leaves the original body open, so it
        // is closed here to release the connection.
        if (response != null && response.body() != null) {
            response.body().close();
        }

        return result;
    }

    @Override
    public void enqueue(Callback2<T> callback2) {
        context.getActiveCalls().put(request, this);
        // Building OkCallback fires callback.onStart at once, before OkHttp queues the request;
        // OkCallback removes the active-call entry when OkHttp reports back.
        call.enqueue(new OkCallback<>(this, context, request, responseType, callback2));
    }

    @Override
    public void cancel() {
        // If this lands before results are delivered, OkCallback sees isCanceled and reports
        // onCancel instead of onResponse or onError.
        call.cancel();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    @Override
    public boolean isExecuted() {
        return call.isExecuted();
    }

    private Call createCall(NetClient context, Request2 request2) {
        Request.Builder builder = new Request.Builder();

        // An empty business name falls back to the client's base URL; the prefix and path are
        // joined by plain concatenation, so any separating slash must already be in one of them.
        if (TextUtils.isEmpty(request2.getBizName())) {
            builder.url(context.getBaseUrl() + request2.getUrl());
        } else {
            builder.url(request2.getBizName() + request2.getUrl());
        }

        builder.method(request2.getMethod(), createBody(context, request2));
        Map<String, String> headers = request2.getHeaders();

        // addHeader keeps earlier values with the same name instead of replacing them.
        for (String key : headers.keySet()) {
            builder.addHeader(key, headers.get(key));
        }

        // A client-specific OkHttpClient wins; the shared one from the net core is used only when
        // none is set.
        OkHttpClient okHttpClient = context.getOkHttpClient();
        if (okHttpClient == null) {
            okHttpClient = context.getNetCore().getOkHttpClient();
        }
        Call call = okHttpClient.newCall(builder.build());

        return call;
    }

    private RequestBody createBody(NetClient context, Request2 request2) {
        RequestBody body = null;
        Object body2 = request2.getBody();
        // GET never gets a body. Body methods start with an empty body so OkHttp accepts them even
        // when no known body type is given; other methods keep null unless a recognised body
        // replaces it.
        if (!"GET".equals(request2.getMethod())) {
            if (NetUtils.isBodyMethod(request2.getMethod())) {
                body = RequestBody.create(null, new byte[0]);
            }

            if (body2 != null) {
                // Each recognised type replaces the empty default; an object of any other type
                // leaves it unchanged.
                if (body2 instanceof JsonBody) {
                    JsonBody b = (JsonBody) body2;
                    body = RequestBody.create(MediaType.parse(b.getContentType()), serialize(b.getValue(), context));
                } else if (body2 instanceof TextBody) {
                    TextBody tb = (TextBody) body2;
                    body = RequestBody.create(MediaType.parse(tb.getMediaType()), tb.getValue());
                } else if (body2 instanceof BatchBuilder) {
                    BatchBuilder b = (BatchBuilder) body2;
                    // The batch builder is first built into a BatchRequest, which is sent as JSON
                    // with the builder's content type.
                    BatchRequest batchRequest = b.build();
                    body = RequestBody.create(MediaType.parse(b.getContentType()), serialize(batchRequest, context));
                } else if (body2 instanceof MultipartBuilder) {
                    MultipartBuilder multipartBuilder = (MultipartBuilder) body2;
                    body = createMultipartBody(multipartBuilder.getMediaType(), multipartBuilder.getParts());
                }
            }
        }

        return body;
    }

    /**
     * Parts are added in list order; a part whose value is neither FilePart nor TextBody is
     * skipped.
     */
    private MultipartBody createMultipartBody(String mediaType, List<MultipartBuilder.MultipartPart> parts) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MediaType.parse(mediaType));
        int size = parts.size();

        for (int i = 0; i < size; ++i) {
            MultipartBuilder.MultipartPart part = parts.get(i);

            if (part.getValue() instanceof FilePart) {
                FilePart fileValue = (FilePart) part.getValue();
                RequestBody fileBody = RequestBody.create(MediaType.parse(fileValue.getName()), fileValue.getData());
                multipartBuilder.addFormDataPart(part.getName(), part.getFileName(), fileBody);
            } else if (part.getValue() instanceof TextBody) {
                multipartBuilder.addFormDataPart(part.getName(), ((TextBody) part.getValue()).getValue());
            }
        }

        return multipartBuilder.build();
    }

    /**
     * Serialises with the client's shared Gson so its registered adapters and settings apply. The
     * adapter is looked up by the runtime class, so subclass fields are written too. Output goes
     * through an okio Buffer. On IOException it falls back to gson.toJson.
     */
    private <R> String serialize(R data, NetClient context) {
        Gson gson = context.getNetCore().getGson();
        String content;

        try {
            Buffer buffer = new Buffer();
            OutputStreamWriter osw = new OutputStreamWriter(buffer.outputStream(), Constants2.CHARSET);
            @SuppressWarnings("unchecked")
            TypeAdapter<R> adapter = (TypeAdapter<R>) gson.getAdapter(TypeToken.get(data.getClass()));

            JsonWriter jsonWriter = gson.newJsonWriter(osw);
            adapter.write(jsonWriter, data);

            // Closing flushes the characters buffered in the writer chain into the Buffer; reading
            // before this could miss the tail.
            jsonWriter.close();
            content = buffer.readUtf8();
        } catch (IOException e) {
            content = gson.toJson(data);
        }

        return content;
    }

    /**
     * Lets OkCallback pass the raw OkHttp Call to NetworkLogReporter.
     */
    protected Call getCall() {
        return call;
    }
}
