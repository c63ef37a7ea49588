/*
 * Adapts a Retrofit Callback to the PrismCallback lifecycle. A PrismCallback first gets onCreate,
 * then either onSuccess or onFailed followed by onFinish, or onCancel if the PrismCall was
 * canceled by delivery time. Each outcome is classified on the thread that delivered it and
 * reported synchronously to the CallHandler, and only then is the user callback posted to
 * callbackExecutor. A batch response whose request names a required Segment that came back null is
 * turned into a failure even though HTTP succeeded. Successful bodies are also tagged in
 * RequestIDMap through idHandler.
 */
package retrofit2;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Executor;

import okhttp3.Request;

import okio.Buffer;

import retrofit2.biz.NetworkDataLogicalError;

final class PrismCallbackImpl<T> implements Callback<T> {
    private final PrismCallback<T> callback;
    private final PrismCall<T> prismCall;
    /**
     * Every PrismCallback method, including onCreate, runs through this executor rather than on
     * the thread that Retrofit calls back on.
     */
    private final Executor callbackExecutor;
    /**
     * Receives the raw outcome of every call before the user callback is queued, so the order in
     * which it reports does not depend on the executor.
     */
    private final CallHandler callHandler;
    private final Gson gson;

    //记录通过HTTP交换获取到requestid的类
    private final CallHandler idHandler = new CallHandler() {
        // Tags the successful body with the current timer's id in RequestIDMap, or each element if
        // the body is a List. The code/subcode overload below is empty, so failures are never
        // tagged.
        @Override
        public void handleResult(Request request, Response response, Throwable t) {
            if (response.body() != null) {
                RequestIDMap.setRequestID(response.body());
            }
        }

        @Override
        public void handleResult(Request request, int code, int subcode, Throwable t) {
        }
    };


    PrismCallbackImpl(PrismCall<T> prismCall, PrismCallback<T> callback, Gson gson, CallHandler callHandler, Executor callbackExecutor) {
        this.prismCall = prismCall;
        this.callback = callback;
        this.gson = gson;
        this.callHandler = callHandler;
        this.callbackExecutor = callbackExecutor;

        // onCreate is queued from the constructor, so with a serial executor it runs before any
        // result callback that is queued later.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PrismCallbackImpl.this.callback.onCreate(prismCall);
            }
        });
    }


    boolean checkSegmentOptional(Call<T> call, Response<T> response) {

        T body = response.body();
        if (!(body instanceof BatchResponse)) {
            return true;
        }
        try {
            Request request = call.request();
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            String requestBody = buffer.readUtf8();

            if (requestBody == null) {
                return true;
            }
            Field[] declaredFields = body.getClass().getDeclaredFields();
            for (Field field : declaredFields) {
                Segment annotation = field.getAnnotation(Segment.class);
                if (annotation != null) {
                    String segmentName = annotation.value();
                    if (segmentName == null || segmentName.isEmpty()) {
                        continue;
                    }

                    String substring = "\"" + segmentName + "\":";
                    if (!annotation.optional()) {
                        if (requestBody.contains(substring)) {
                            boolean accessible = field.isAccessible();
                            field.setAccessible(true);
                            if (field.get(body) == null) {
                                field.setAccessible(accessible);
                                return false;
                            }
                        }
                    }
                }
            }
        } catch (IllegalAccessException | IOException ignored) {
        }
        return true;
    }

    @Override
    public void onResponse(Call<T> call, final Response<T> response) {
        // Captured here, on the delivering thread, because the callbacks later run on the executor
        // and the pre/post hooks receive this id.
        final long threadId = Thread.currentThread().getId();
        final int httpCode = response.code();
        // Checked before isSuccessful. Unsuccessful Retrofit responses have a null body, so they
        // always pass this check and reach the error branch below.
        if (!checkSegmentOptional(call, response)) {
            // A required segment is missing from the batch response
            String reqBody = null;
            // The failure exception carries the request body text as its message. If reading it
            // throws IOException, the failure is reported with a null message. Any other throwable
            // is reported and then rethrown to the caller of onResponse.
            try {
                Request request = call.request();
                Buffer buffer = new Buffer();
                if (request.body() != null) {
                    request.body().writeTo(buffer);
                    reqBody = buffer.readUtf8();
                }
            } catch (IOException ignored) {
                final Exception exception = new RuntimeException((String) null);
                final int errorCode = NetworkDataLogicalError.networkBatchRequestSubRequestError.getCode();
                this.callHandler.handleResult(call.request(), 200, errorCode, exception);
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callFailedCallback(exception, threadId, httpCode);
                    }
                });
                return;
            } catch (Throwable e) {
                final Exception exception = new RuntimeException((String) null);
                final int errorCode = NetworkDataLogicalError.networkBatchRequestSubRequestError.getCode();
                this.callHandler.handleResult(call.request(), 200, errorCode, exception);
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callFailedCallback(exception, threadId, httpCode);
                    }
                });
                throw e;
            }

            final Exception exception = new RuntimeException(reqBody);
            final int errorCode = NetworkDataLogicalError.networkBatchRequestSubRequestError.getCode();
            // Reported as HTTP 200 with the batch sub-request subcode, because this branch is
            // reached only with a successful batch body.
            this.callHandler.handleResult(call.request(), 200, errorCode, exception);
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callFailedCallback(exception, threadId, httpCode);
                }
            });
        } else if (response.isSuccessful()) {
            // The CallHandler sees the result before idHandler tags it, and both run before the
            // success callback is queued.
            this.callHandler.handleResult(call.request(), response, null);
            idHandler.handleResult(call.request(), response, null);
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callSuccessCallback(response.body(), threadId, httpCode);
                }
            });
        } else {
            // A missing or unparseable error body leaves errorMessage null, so the
            // PrismException's getMessage returns null.
            final ErrorMessage errorMessage = parseErrorMessage(response);
            final Exception exception = new PrismException(httpCode, errorMessage, response.headers());
            this.callHandler.handleResult(call.request(), response, exception);
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callFailedCallback(exception, threadId, httpCode);
                }
            });

        }
    }

    @Override
    public void onFailure(Call<T> call, final Throwable t) {
        final long threadId = Thread.currentThread().getId();


        // Maps the throwable to an HTTP code. A PrismException keeps its own code with the batch
        // sub-request subcode, and a JsonParseException counts as 200 with the JSON parse subcode.
        // Anything else gets 0. A nonzero code is reported through the code/subcode overload. Code
        // 0, including a PrismException whose code is 0, goes through the response overload with a
        // null response.
        final int httpCode;
        int errorCode = 0;
        if (t instanceof PrismException) {
            //真正只是http请求错误
            httpCode = ((PrismException) t).code();
            errorCode =  NetworkDataLogicalError.networkBatchRequestSubRequestError.getCode();
        } else if (t instanceof JsonParseException) {
            //这种情况网络其实是通了,但是json解析失败
            httpCode = 200;
            errorCode = NetworkDataLogicalError.networkDataJsonParseError.getCode();
        } else {
            httpCode = 0;
        }
        if (httpCode != 0) {
            this.callHandler.handleResult(call.request(), httpCode, errorCode, t);
        } else {
            this.callHandler.handleResult(call.request(), null, t);
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Recomputed by the same rules as above, so plain network failures reach the
                // callback with code 0.
                int code = 0;
                if (t instanceof PrismException) {
                    code = ((PrismException) t).code();
                } else if (t instanceof JsonParseException) {
                    code = 200;
                }
                callFailedCallback(t, threadId, code);
            }
        });
    }

    private ErrorMessage parseErrorMessage(Response<T> response){
        ErrorMessage errorMessage = null;
        try {
            errorMessage = gson.fromJson(response.errorBody().string(), ErrorMessage.class);
        } catch (Exception ignored) {
        }
        return errorMessage;
    }

    /**
     * If the PrismCall is canceled by the time this runs on the executor, only onCancel fires.
     * Otherwise postCallback runs with success flag 1 even if onSuccess throws, in which case
     * onFinish is skipped.
     */
    private void callSuccessCallback(T result, long threadId, int httpCode) {
        if (!checkCancel()) {
            try {
                preCallback(threadId);
                callback.onSuccess(prismCall, result);
                callback.onFinish(prismCall);
            } finally {
                postCallback(threadId, httpCode, 1);
            }
        }
    }

    /**
     * Same flow as callSuccessCallback, but passes success flag 0 to postCallback.
     */
    private void callFailedCallback(Throwable t, long threadId, int httpCode) {
        if (!checkCancel()) {
            try {
                preCallback(threadId);
                callback.onFailed(prismCall, t);
                callback.onFinish(prismCall);
            } finally {
                postCallback(threadId, httpCode, 0);
            }
        }
    }


    private void preCallback(long thredid) {}

    private void postCallback(long threadId, int httpCode, int success) {}

    private void runOnMainThread(Runnable runnable) {
        callbackExecutor.execute(runnable);
    }

    /**
     * Not a pure check: each call on a canceled PrismCall fires onCancel again.
     */
    private boolean checkCancel() {
        if (this.prismCall.isCanceled()) {
            callback.onCancel(prismCall);
            return true;
        }
        return false;
    }
}
