/*
 * Runs one HTTP request for a NetworkCall and reports its progress to an optional Callback2 on the
 * net core's executor. The constructor puts the request in the client's active-call map and sends
 * onStart. execute then builds a raw request from the Request2 (URL prefix, headers, serialized
 * body), runs the throttle check and common headers from RequestHelper, sends it through the
 * degrade service, removes the active entry and parses the reply with Gson. Each outcome is passed
 * to onResponse or onError, followed by onCancel, unless the call reports itself as executed, in
 * which case onRetry and onCancel are sent instead.
 */
package me.ele.android.enet.networksdk;

import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import anet.channel.request.ByteArrayEntry;

import anetwork.channel.entity.e;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import app.network.JsonBody;
import app.network.MultipartBuilder;
import app.network.RawRequest;
import app.network.RawResponse;
import app.network.TextBody;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.Executor;

import me.ele.android.enet.ApiResponse;
import me.ele.android.enet.Callback2;
import me.ele.android.enet.Call2;
import me.ele.android.enet.Constants2;
import me.ele.android.enet.NetClient;
import me.ele.android.enet.NetCore;
import me.ele.android.enet.NetUtils;
import me.ele.android.enet.Request2;
import me.ele.android.enet.biz.ErrorBody;
import me.ele.android.enet.biz.ResponseFactory;
import me.ele.android.enet.http.batch.BatchBuilder;
import me.ele.android.enet.http.batch.BatchException;

import okio.Buffer;

import retrofit2.BatchResponse;
import retrofit2.Segment;

final class CallTask<T> implements Runnable {

    private NetClient client;
    private Request2 request;
    @Nullable
    private Callback2<T> callback;
    /**
     * Every callback runs on this executor, except an onStart that is sent from the main thread.
     */
    private Executor executor;
    private Type type;
    private NetworkCall<T> call;

    /**
     * The active-call entry and onStart happen here, so an enqueued call is marked active and
     * started before the pool thread runs it.
     */
    CallTask(NetworkCall<T> networkCall, NetClient client, Request2 request, Type type,
            @Nullable Callback2<T> callback) {
        this.call = networkCall;
        this.client = client;
        this.request = request;
        this.callback = callback;
        this.executor = client.getNetCore().getExecutor();
        this.type = type;

        client.getActiveCalls().put(request, networkCall);
        notifyStart(networkCall);
    }

    @Override
    public void run() {
        execute();
    }

    /**
     * Blocks the current thread until syncSend returns; run discards the result, so enqueued
     * callers learn the outcome only through the callback.
     */
    ApiResponse<T> execute() {
        ApiResponse<T> apiResponse;
        RawRequest rr = buildRequest(client, request);

        // A non-null result is returned directly, before headers are added or anything is sent.
        // The call is removed and the callback receives its error.
        apiResponse = RequestHelper.checkThrottle(rr);
        if (apiResponse != null) {
            client.getActiveCalls().remove(request);
            notifyError(call, apiResponse.getThrowable(), null);
            return apiResponse;
        }

        prepareRequest(rr);
        final RawResponse response = client.getNetCore().getDegradeService().syncSend(rr, null);
        client.getActiveCalls().remove(request);
        apiResponse = parseResponse(response);
        return apiResponse;
    }

    private ApiResponse<T> parseResponse(RawResponse response) {
        ApiResponse<T> result;
        int statusCode = response.getStatusCode();
        Gson gson = client.getNetCore().getGson();
        T data = null;
        boolean parsed = false;
        // Any status from 200 to 299 counts as success; all others take the failure branch.
        if (statusCode >= 200 && statusCode < 300) {
            try {
                // The body bytes are decoded with the platform default charset before Gson parses
                // them into the target type.
                data = gson.fromJson(new String(response.getBytedata()), type);
                // Runs only after data is parsed, and may reject a batch response whose required
                // segment fields came back null.
                checkSegments(call, data);
                parsed = true;
            } catch (BatchException e) {
                String message = e.getMessage();
                try {
                    // The raw body text replaces the exception message when it can be built, so
                    // onError carries what the server sent.
                    message = new String(response.getBytedata());
                } catch (Exception ex) {
                }
                notifyError(call, new RuntimeException(message), response);
            } catch (Exception jsonException) {
                notifyError(call, jsonException, response);
            }
            // A success is still built after a parse error, with data left null, but only onError
            // is delivered to the callback.
            result = ResponseFactory.success(statusCode, data);
            if (parsed) {
                notifyResponse(call, result, response);
            }
        } else {
            // Failures are delivered to onError and also returned as the ApiResponse.
            ErrorBody errorMessage = parseError(gson, response);
            // The failure keeps the status, the parsed error body and the response headers
            // together.
            NetworkNetException exception = new NetworkNetException(
                    statusCode, errorMessage, response.getConnHeadFields());
            result = ResponseFactory.failure(statusCode, exception);
            notifyError(call, exception, response);

        }
        return result;
    }

    private void prepareRequest(RawRequest rr) {
        RequestHelper.applyCommonHeaders(rr);
    }

    /**
     * The prefix is the request's biz name when it is non-empty, otherwise the client's base URL,
     * joined to the request URL without a separator; for example base "B" and URL "/u" give "B/u".
     */
    private RawRequest buildRequest(NetClient client, Request2 request2) {
        String bizName = "";
        if (!TextUtils.isEmpty(request2.getBizName())) {
            bizName = request2.getBizName();
        } else {
            bizName = client.getBaseUrl();
        }
        RawRequest rawRequest = new e(bizName + request2.getUrl());
        rawRequest.setMethod(request2.getMethod());
        rawRequest.setCharset("UTF-8");

        // Headers are copied one at a time, so getHeaders must not return null.
        Map<String, String> headers = request2.getHeaders();
        for (String key : headers.keySet()) {
            rawRequest.addHeader(key, headers.get(key));
        }

        attachBody(rawRequest, client.getNetCore(), request);

        return rawRequest;
    }

    /**
     * GET requests never get a body. Body methods first get a zero-length entry, so they carry a
     * body even when getBody is null. JsonBody and BatchBuilder are written as JSON with Gson, and
     * TextBody is encoded with Constants2.CHARSET. Each of these replaces the empty entry and
     * takes its content type from the body object.
     */
    private void attachBody(RawRequest request, NetCore netCore, Request2 request2) {
        Object body = request2.getBody();
        if ("GET".equals(request2.getMethod())) {
            return;
        } else if (NetUtils.isBodyMethod(request2.getMethod())) {
            request.setBody(new ByteArrayEntry(new byte[0], 0, 0));
        }
        if (body == null) {
            return;
        }
        byte[] bytes;
        if (body instanceof JsonBody) {
            JsonBody jsonBody = (JsonBody) body;
            bytes = serialize(jsonBody.getValue(), netCore);

            ByteArrayEntry byteArrayEntry = new ByteArrayEntry(bytes, 0, bytes.length);
            byteArrayEntry.setContentType(jsonBody.getContentType());
            request.setBody(byteArrayEntry);
        } else if (body instanceof TextBody) {
            TextBody textBody = (TextBody) body;
            bytes = textBody.getValue().getBytes(Constants2.CHARSET);

            ByteArrayEntry byteArrayEntry = new ByteArrayEntry(bytes, 0, bytes.length);
            byteArrayEntry.setContentType(textBody.getMediaType());
            request.setBody(byteArrayEntry);
        } else if (body instanceof BatchBuilder) {
            BatchBuilder multipartBuilder = (BatchBuilder) body;
            // The builder is built first, and the resulting object is serialized, not the builder
            // itself.
            bytes = serialize(multipartBuilder.build(), netCore);

            ByteArrayEntry byteArrayEntry = new ByteArrayEntry(bytes, 0, bytes.length);
            byteArrayEntry.setContentType(multipartBuilder.getContentType());
            request.setBody(byteArrayEntry);
        } else if (body instanceof MultipartBuilder) {
            MultipartBuilder multipartBuilder = (MultipartBuilder) body;
        }
    }

    /**
     * The adapter comes from the runtime class of value, not from a declared type, so fields of
     * subclasses are written; value must be non-null because getClass is called on it.
     */
    private <R> byte[] serialize(R value, NetCore netCore) {
        Gson gson = netCore.getGson();
        byte[] bytes;
        try {
            Buffer sink = new Buffer();
            Writer writer = new OutputStreamWriter(sink.outputStream(), Constants2.CHARSET);

            TypeAdapter<R> adapter = gson.getAdapter(
                    (TypeToken<R>) TypeToken.get(value.getClass()));

            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter flushes the OutputStreamWriter into the Buffer; reading the
            // bytes before this could miss buffered characters.
            jsonWriter.close();

            bytes = sink.readByteArray();
        } catch (IOException e) {
            bytes = new byte[1];
        }
        return bytes;
    }

    private <R> void checkSegments(NetworkCall<R> call, R data) throws BatchException {

        if (!(data instanceof BatchResponse)) {
            return;
        }

        try {
            if (!(call.getRequest().getBody() instanceof BatchBuilder)) {
                return;
            }

            BatchBuilder batchBuilder = (BatchBuilder) call.getRequest().getBody();

            Class<?> clazz = data.getClass();
            Field[] declaredFields = clazz.getDeclaredFields();
            for (Field field : declaredFields) {
                Segment segment = field.getAnnotation(Segment.class);
                if (segment == null) {
                    continue;
                }

                String segmentName = segment.value();
                if (TextUtils.isEmpty(segmentName)) {
                    continue;
                }

                // For a segment named user the query text is "user": in quotes followed by a
                // colon, the form a JSON key takes in the batch content.
                String segmentQueryContent = "\"" + segmentName + "\":";
                if (segment.optional()) {
                    continue;
                }

                boolean containsKey = batchBuilder.containsKey(segmentQueryContent);
                if (containsKey) {
                    boolean accessible = field.isAccessible();
                    field.setAccessible(true);
                    Object o = field.get(data);
                    if (o == null) {
                        field.setAccessible(accessible);
                        throw new BatchException("lack key data");
                    }
                }
            }
        } catch (IllegalAccessException ignored) {
        }
    }

    /**
     * Any exception while parsing the body gives an empty ErrorBody instead, so the failure path
     * still builds its exception.
     */
    private static ErrorBody parseError(Gson gson, RawResponse response) {
        ErrorBody errorMessage;
        try {
            errorMessage = gson.fromJson(new String(response.getBytedata()), ErrorBody.class);
        } catch (Exception exception) {
            errorMessage = new ErrorBody();
        }
        return errorMessage;
    }

    /**
     * Returns true after posting onRetry and then onCancel when the call reports itself executed;
     * callers then skip their own delivery. Callers check that callback is non-null before calling
     * this.
     */
    private boolean dispatchCancel() {
        if (call.isExecuted()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onRetry(call);
                    callback.onCancel(call);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * On the main thread onStart is called at once, inside the constructor; from other threads it
     * is posted to the executor. Synchronous calls pass a null callback and get no notices.
     */
    private void notifyStart(final Call2<T> call) {
        if (callback == null) {
            return;
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            callback.onStart(call);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onStart(call);
                }
            });
        }
    }

    /**
     * onResponse and onCancel run in that order inside one task, so onCancel always follows the
     * response.
     */
    private void notifyResponse(final NetworkCall<T> call, final ApiResponse<T> result,
            final RawResponse response) {
        if (callback == null) {
            return;
        }
        if (dispatchCancel()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(call, result);
                callback.onCancel(call);
            }
        });
    }

    /**
     * onError is followed by onCancel in the same task, as in notifyResponse.
     */
    private void notifyError(final NetworkCall<T> call,
            final Throwable throwable, @Nullable final RawResponse response) {
        if (callback == null) {
            return;
        }
        if (dispatchCancel()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, throwable);
                callback.onCancel(call);
            }
        });
    }

}
