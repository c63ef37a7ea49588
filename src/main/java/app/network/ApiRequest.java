/*
 * OkHttp enqueues the call, so onSuccess and onFailure run on OkHttp's callback thread, not the
 * caller's. A caller writes an anonymous subclass, new ApiRequest<X>(path, map) {...}, and calls
 * one of the three send methods. The subclass's generic superclass tells Gson what to parse. A
 * failure is logged to APFLog by fail, but a success is logged only when trackSuccess is called.
 */
package app.network;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import me.ele.pay.APFLog;
import me.ele.pay.PayManager;
import me.ele.pay.model.ErrorResponse;
import me.ele.pay.model.alipaySign.PayApiHost;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One call to the pay service. The request map goes out as a JSON body (postJson to the pay
 * environment's URL, postAlipaySign to the sign API's) or as query parameters (getQuery), with the
 * cookie jar that PayManager holds. A 2xx answer is parsed into T for onSuccess; an HTTP error, an
 * unreadable answer or a transport failure goes through fail.
 */
public abstract class ApiRequest<T> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private final String path;
    /**
     * This is a raw map: posts serialize it with Gson, and getQuery turns each key and value into
     * text with String.valueOf.
     */
    private final Map request;

    public ApiRequest(String path, Map request) {
        this.path = path;
        this.request = request;
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(String code, String message);

    public void postJson() {
        post(PayManager.getEnv().getUrl() + path);
    }

    public void postAlipaySign() {
        post(PayApiHost.getBaseUrl() + path);
    }

    public void getQuery() {
        HttpUrl.Builder url = HttpUrl.parse(PayManager.getEnv().getUrl() + path).newBuilder();
        if (request != null) {
            for (Object key : request.keySet()) {
                Object value = request.get(key);
                // A null value is passed on as null rather than as the text "null".
                url.addQueryParameter(String.valueOf(key), value == null ? null : String.valueOf(value));
            }
        }
        send(new Request.Builder().url(url.build()).get().build());
    }

    /** Reports the failure and hands it to onFailure. */
    public void fail(String code, String message) {
        track("failure", code, message);
        onFailure(code, message);
    }

    public void trackSuccess() {
        track("success", null, null);
    }

    private void post(String url) {
        // A null map is sent as the empty JSON object "{}".
        RequestBody body = RequestBody.create(JSON, GSON.toJson(request == null ? new HashMap() : request));
        send(new Request.Builder().url(url).post(body).build());
    }

    private void send(Request httpRequest) {
        // A client is built for each call, so it uses whatever cookie jar PayManager holds at send
        // time. With no jar, the client keeps no cookies.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (PayManager.getCookieJar() != null) {
            builder.cookieJar(PayManager.getCookieJar());
        }
        builder.build().newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures, such as a timeout or refused connection, are reported as
                // code "-1" with the exception's message.
                fail("-1", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try {
                    // The body is read in full before the status check so that an error body can
                    // still be parsed. The finally block closes the response even when reading
                    // throws.
                    text = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    fail("-1", e.getMessage());
                    return;
                } finally {
                    response.close();
                }
                // On a non-2xx status, an error body that parses with a name supplies the code and
                // message. Otherwise the status code and reason are used, for example "502" and
                // "Bad Gateway".
                if (!response.isSuccessful()) {
                    ErrorResponse error = parse(text, ErrorResponse.class);
                    if (error != null && error.getName() != null) {
                        fail(error.getName(), error.getMessage());
                    } else {
                        fail(String.valueOf(response.code()), response.message());
                    }
                    return;
                }
                T result = parse(text, resultType());
                // The result is null when Gson throws or the text is empty, and both cases are
                // reported as "-1".
                if (result == null) {
                    fail("-1", "unreadable response");
                } else {
                    onSuccess(result);
                }
            }
        });
    }

    /**
     * Catching RuntimeException covers Gson's syntax and type errors, which callers then treat as
     * unreadable.
     */
    private static <R> R parse(String text, Type type) {
        try {
            return GSON.fromJson(text, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** T as the anonymous subclass names it, e.g. PayOrder for new ApiRequest<PayOrder>(...) {}. */
    private Type resultType() {
        // The class must directly extend ApiRequest with a concrete type argument. Otherwise the
        // generic superclass is not a ParameterizedType and the cast throws.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * The error fields are added only when a code is given, so success events carry only type,
     * path and result.
     */
    private void track(String result, String code, String message) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "api");
        map.put("path", path);
        map.put("result", result);
        if (code != null) {
            map.put("error_code", code);
            map.put("error_msg", message);
        }
        APFLog.track(new APFLog.Builder("pay_sdk", "api").setExtras(map).build());
    }
}
