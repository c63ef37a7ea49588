/*
 * Converts OkHttp outcomes into Callback2 events or ApiResponse values for OkCall, decoding bodies
 * with the client's Gson. On the async path the constructor fires onStart. OkHttp then calls
 * onFailure or onResponse, which remove the active-call entry, decode the body and post onResponse
 * or onError followed by onFinish to the executor. If the call was canceled, onCancel and onFinish
 * are posted instead. On the sync path, OkCall.execute uses the static parseSyncResult, which
 * returns the ApiResponse directly. Both paths reject batch responses missing required segments
 * and report each outcome to NetworkLogReporter.
 */
package me.ele.android.enet.okhttp;

import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import me.ele.android.enet.ApiResponse;
import me.ele.android.enet.Call2;
import me.ele.android.enet.Callback2;
import me.ele.android.enet.NetClient;
import me.ele.android.enet.Request2;
import me.ele.android.enet.biz.ErrorBody;
import me.ele.android.enet.biz.ResponseFactory;
import me.ele.android.enet.http.batch.BatchBuilder;
import me.ele.android.enet.http.batch.BatchException;
import me.ele.android.enet.track.NetworkLogReporter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import retrofit2.BatchResponse;
import retrofit2.Segment;

final class OkCallback<T> implements Callback {
    private OkCall<T> okCall;
    private Callback2<T> callback;
    private Gson gson;
    /**
     * Every callback after onStart runs on this executor, and onStart does too when the
     * constructor runs off the main thread.
     */
    private Executor executor;
    private Type responseType;
    private Request2 netRequest;
    private NetClient context;

    OkCallback(OkCall<T> originCall, NetClient netClient, Request2 request2, Type responseType, Callback2<T> callback2) {
        this.okCall = originCall;
        this.responseType = responseType;
        this.callback = callback2;
        this.gson = netClient.getNetCore().getGson();
        this.executor = netClient.getNetCore().getExecutor();
        this.context = netClient;
        this.netRequest = request2;

        // Runs from the constructor, so onStart is scheduled before any later callback for this
        // call.
        dispatch(originCall);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The entry is removed before delivery so a callback that inspects active calls no longer
        // sees this one.
        context.getActiveCalls().remove(netRequest);
        deliverFailure(okCall, e, null);
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        context.getActiveCalls().remove(netRequest);
        try {
            handleResponse(call, response);
        } finally {
            if (response.body() != null) {
                response.body().close();
            }
        }
    }

    private void handleResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            T t;
            try {
                // peekBody(Long.MAX_VALUE) copies the whole body into memory, leaving the original
                // unread so it can still be read as text if the batch check fails.
                t = gson.fromJson(response.peekBody(Long.MAX_VALUE).charStream(), responseType);
                checkBatchSegments(okCall, t);
            } catch (BatchException e) {
                // The raw body text replaces the "lack key data" message; if reading it fails,
                // that message is kept.
                String errorMsg = e.getMessage();

                try {
                    errorMsg = response.body().string();
                } catch (IOException io) {
                    // nothing to do
                }

                deliverFailure(okCall, new RuntimeException(errorMsg), response);
                return;
            } catch (Exception e) {
                // Other errors, such as malformed JSON or a type mismatch, are delivered as they
                // are, along with the raw response.
                deliverFailure(okCall, e, response);
                return;
            }
            ApiResponse<T> apiResponse = ResponseFactory.success(response.code(), t);
            deliverSuccess(okCall, apiResponse, response);
        } else {
            // Non-2xx status: the decoded error body, status code and headers travel together in
            // OkNetException.
            ErrorBody error = parseError(gson, response);
            Exception exception = new OkNetException(response.code(), error, response.headers());
            deliverFailure(okCall, exception, response);
        }
    }

    /**
     * Reads the body directly. Any decoding failure, such as non-JSON text, yields a default
     * ErrorBody instead of an exception.
     */
    private static ErrorBody parseError(Gson gson, Response response) {
        ErrorBody body;
        try {
            body = gson.fromJson(response.body().charStream(), ErrorBody.class);
        } catch (Exception e) {
            body = new ErrorBody();
        }
        return body;
    }

    private void dispatch(final Call2<T> call2) {
        // On the main thread onStart runs inline; elsewhere it is posted to the executor, so it
        // runs later and not on the calling thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            callback.onStart(call2);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onStart(call2);
                }
            });
        }
    }

    /**
     * Returns true after posting onCancel then onFinish; callers then skip both their own delivery
     * and tracking, so a canceled call is never reported to NetworkLogReporter here.
     */
    private boolean dispatchIfCanceled() {
        boolean canceled = false;

        if (okCall.isCanceled()) {
            canceled = true;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onCancel(okCall);
                    callback.onFinish(okCall);
                }
            });
        }

        return canceled;
    }

    private void deliverSuccess(final OkCall<T> originOkCall, final ApiResponse<T> response, final Response rawResponse) {
        if (!dispatchIfCanceled()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(originOkCall, response);
                    callback.onFinish(originOkCall);
                }
            });

            // Tracking runs on the current thread, not inside the posted task, so it may happen
            // before the callbacks execute.
            trackSuccess(originOkCall.getCall(), rawResponse);
        }
    }

    private void deliverFailure(final OkCall<T> okCall, final Throwable t, @Nullable final Response rawResponse) {
        if (!dispatchIfCanceled()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onError(okCall, t);
                    callback.onFinish(okCall);
                }
            });

            trackFailure(okCall.getCall(), rawResponse, t);
        }
    }

    /**
     * Sync counterpart of onFailure/onResponse; it also clears the active-call entry first. A null
     * response means e holds the failure. That path returns status 0 with an OkNetException whose
     * ErrorBody carries the exception class name and stack trace.
     */
    static <R> ApiResponse<R> parseSyncResult(NetClient context, OkCall<R> okCall, Request2 netRequest,
                                              @Nullable Response response, Type type, Exception e) {
        context.getActiveCalls().remove(netRequest);
        ApiResponse<R> apiResponse;

        if (response == null) {
            trackFailure(okCall.getCall(), response, e);
            ErrorBody error = new ErrorBody(e.getClass().getName(), Log.getStackTraceString(e));
            Exception exception = new OkNetException(0, error, null);
            apiResponse = ResponseFactory.failure(0, exception);
        } else {
            Gson gson = context.getNetCore().getGson();
            if (response.isSuccessful()) {
                R result;
                try {
                    result = gson.fromJson(response.peekBody(Long.MAX_VALUE).charStream(), type);
                    checkBatchSegments(okCall, result);
                    // Success is tracked only after decoding and the batch check both pass; either
                    // failure is tracked as a failure instead.
                    trackSuccess(okCall.getCall(), response);
                } catch (BatchException batchException) {
                    String error = batchException.getMessage();
                    try {
                        error = response.body().string();
                    } catch (IOException ioException) {
                        // nothing to do
                    }

                    RuntimeException exception = new RuntimeException(error);
                    trackFailure(okCall.getCall(), response, exception);
                    return ResponseFactory.failure(response.code(), exception);
                } catch (Exception exception) {
                    trackFailure(okCall.getCall(), response, exception);
                    return ResponseFactory.failure(response.code(), exception);
                }
                apiResponse = ResponseFactory.success(response.code(), result);
            } else {
                ErrorBody error = parseError(gson, response);
                Exception exception = new OkNetException(response.code(), error, response.headers());
                trackFailure(okCall.getCall(), response, exception);
                apiResponse = ResponseFactory.failure(response.code(), exception);
            }
        }

        return apiResponse;
    }

    /**
     * Applies only when the decoded data is a BatchResponse and the request body was a
     * BatchBuilder. Each field with a non-empty, non-optional Segment value is checked against the
     * builder in quoted key form, e.g. value user becomes "user": . If the builder contains that
     * key and the field is null, it throws BatchException.
     */
    private static <R> void checkBatchSegments(OkCall<R> okCall, R data) throws BatchException {
        if (data instanceof BatchResponse) {
            Request2 request2 = okCall.getRequest();
            if (request2.getBody() instanceof BatchBuilder) {
                BatchBuilder builder = (BatchBuilder) request2.getBody();
                Field[] fields = data.getClass().getDeclaredFields();
                try {
                    for (Field field : fields) {
                        Segment annotation = field.getAnnotation(Segment.class);
                        if (annotation != null) {
                            String key = annotation.value();
                            if (!TextUtils.isEmpty(key)) {
                                key = "\"" + key + "\":";
                                if (!annotation.optional() && builder.containsKey(key)) {
                                    boolean oldAccessible = field.isAccessible();
                                    // Lets private response fields be read through reflection.
                                    field.setAccessible(true);
                                    if (field.get(data) == null) {
                                        field.setAccessible(oldAccessible);
                                        throw new BatchException("lack key data");
                                    }
                                }
                            }
                        }
                    }
                } catch (IllegalAccessException e) {
                    // 反射异常，不抛出变成runtime
                }
            }
        }
    }

    /**
     * The response may be null when the call failed before any response arrived.
     */
    private static void trackFailure(Call call, @Nullable Response response, Throwable throwable) {
        NetworkLogReporter.reportNetworkCall(call, response, throwable);
    }

    private static void trackSuccess(Call call, Response response) {
        NetworkLogReporter.onResponse(call, response);
    }
}
