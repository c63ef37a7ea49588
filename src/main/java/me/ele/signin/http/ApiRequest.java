/*
 * Base for asynchronous JSON calls to the sign-in service. A subclass supplies a URL path and the
 * success and error handlers; post, put or get then builds an OkHttp request from the params map
 * and queues it on one shared client. Responses are read on OkHttp's worker thread. A 2xx body is
 * parsed by Gson into the subclass's type argument and handed to onSuccess, while non-2xx answers,
 * parse errors and network failures end in onError. Each failure that reaches reportError or
 * reportException, and each onSuccess that returns normally, is also sent to Gandalf tracking
 * under an event named after the path.
 */
package me.ele.signin.http;

import android.os.Build;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.foundation.EnvManager;
import me.ele.foundation.FrameworkApp;
import me.ele.foundation.domain.HostSwitcher;
import me.ele.gandalf.Gandalf;
import me.ele.okhttp.OkHttpFactory;
import me.ele.signin.SignInClient;
import me.ele.signin.model.ErrorName;
import me.ele.signin.model.ErrorResponse;
import me.ele.signin.model.RequestHeaders;
import me.ele.signin.util.AppVersion;
import me.ele.signin.util.GsonUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * T is the class Gson builds from a successful response body; it must be a plain class given
 * directly in the subclass's extends clause (see the reflection in post).
 */
public abstract class ApiRequest<T> {

    private static final long TIMEOUT_SECONDS = 15;

    /**
     * Request parameters as given: post and put send them as the JSON body, get sends them as
     * query parameters, and both tracking methods attach them to their events.
     */
    private Map params;
    public static Gson GSON = GsonUtil.getGson();
    /**
     * One client shared by every request, set up once in the static block below.
     */
    public static OkHttpClient CLIENT;

    static {
        // Outside production the factory's plain client is used, in production its HTTPS client;
        // newBuilder below copies it, so the factory's settings are kept and the ones below are
        // added.
        CLIENT = EnvManager.isNotProduction() ? OkHttpFactory.newClient() : OkHttpFactory.newHttpsClient();
        // Connect, write and read each get their own 15-second limit. Cookies go through
        // SDKCookieManager, so loading this class creates that singleton and needs the application
        // context to be ready. Application interceptors run in the order added, so HostSwitcher's
        // interceptor handles the request before the header interceptor below.
        CLIENT = CLIENT.newBuilder().connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .cookieJar(new CookieJarWrapper(SDKCookieManager.getInstance()))
                .addInterceptor(HostSwitcher.interceptor())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // header() replaces any value already set under the same name, so a
                        // User-Agent in SignInClient's header set overrides the one built here.
                        Request.Builder request = chain.request().newBuilder().header("User-Agent", ApiRequest.buildUserAgent());

                        RequestHeaders requestHeaders = SignInClient.getInstance().buildRequestHeaders();
                        // Either the header set or its map may be null, in which case only the
                        // User-Agent is added.
                        if (requestHeaders != null) {
                            Map<String, String> headers = requestHeaders.getParams();
                            if (headers != null) {
                                for (String key : headers.keySet()) {
                                    request.header(key, headers.get(key));
                                }
                            }
                        }

                        return chain.proceed(request.build());
                    }
                }).build();
    }

    /**
     * A null map is sent by post and put as the JSON text null, and get then adds no query.
     */
    public ApiRequest(Map params) {
        this.params = params;
    }

    public abstract void onSuccess(T data);

    public abstract void onError(ErrorResponse errorResponse);

    public abstract String getUrlPath();

    /**
     * Tracks the failure with the given code and the response's message first, then passes the
     * response to onError; handleResponseError supplies the HTTP status as the code, or an empty
     * code for 401.
     */
    public final void reportError(String errorCode, ErrorResponse errorResponse) {
        trackFailure(errorCode, errorResponse.getMessage());
        onError(errorResponse);
    }

    /**
     * Used for transport failures and for any exception thrown while handling a response; the
     * exception's message goes only to tracking, while onError gets a fixed user-facing message.
     */
    public final void reportException(Exception e) {
        trackFailure("", e.getLocalizedMessage());
        onError(ErrorResponse.make("网络连接出错"));
    }

    /**
     * Hook with an empty default. post and get call it right after queuing the request, on the
     * calling thread, so it runs before the response arrives, not after onSuccess or onError.
     */
    public void onFinish() {
    }

    private static String buildUserAgent() {
        return ("Rajax/1" +
                " " + sanitize(Device.getModel()) +
                "/" + sanitize(Device.getProduct()) +
                " Android/" + sanitize(Device.getOSVersion()) + " API/" + Build.VERSION.SDK_INT +
                " Display/" + sanitize(Device.getDisplay()) +
                " " + Application.getApplicationContext().getPackageName() + "/" + Application.getVersionName() + Device.getAppUUID() +
                " SignIn" + "/" + AppVersion.getVersion())
                .replaceAll("", "");
    }

    private static String sanitize(String x) {
        return x.replaceAll("", "_");
    }


    /**
     * Sends params as a JSON body to the environment's base URL joined with getUrlPath; the method
     * returns at once and the result arrives through the callbacks.
     */
    public void post() {
        Request request = new Request.Builder().url(SignInClient.getEnv().getUrl() + getUrlPath())
                .post(RequestBody.create(
                        MediaType.parse("application/json"),
                                GSON.toJson(params)))
                .build();

        // Reads T from the generic superclass of the runtime class. This works when that class
        // directly extends ApiRequest with a plain class argument, as in new
        // ApiRequest<User>(p){...}; a deeper subclass or a parameterized T such as List<User> can
        // make a cast fail here, before any request is sent.
        final Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        // enqueue runs these callbacks on an OkHttp worker thread, so onSuccess, onError and
        // tracking run off the calling thread.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        handleResponseError(response);
                    } else {
                        // A body that is not valid JSON for T throws here and is routed through
                        // the catch to reportException.
                        T result = GSON.fromJson(response.body().charStream(), type);
                        response.body().close();

                        // An exception thrown by onSuccess is also caught below, so the same
                        // request then gets onError too and trackSuccess is skipped.
                        onSuccess(result);

                        trackSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reportException(e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                reportException(e);
            }
        });
        onFinish();
    }

    /**
     * Same flow as post but with PUT; this method does not call onFinish.
     */
    public void put() {
        Request request = new Request.Builder()
                .url(SignInClient.getEnv().getUrl() + getUrlPath())
                .put(RequestBody.create(MediaType.parse("application/json"), GSON.toJson(params)))
                .build();

        final Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        handleResponseError(response);
                    } else {
                        T result = GSON.fromJson(response.body().charStream(), type);
                        response.body().close();

                        onSuccess(result);

                        trackSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reportException(e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                reportException(e);
            }
        });
    }

    public void get() {
        // Starts from the same base URL and path as post; params become an encoded query instead
        // of a body.
        HttpUrl.Builder builder = HttpUrl.parse(SignInClient.getEnv().getUrl() + getUrlPath()).newBuilder();

        if (params != null) {
            // Entries with a null value are skipped and the rest are added through toString, so
            // {a=1, b=null} adds only a=1; the order follows the map's iteration order.
            for (Object entryObj : params.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObj;
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey().toString(), entry.getValue().toString());
                }
            }
        }

        Request request = new Request.Builder().url(builder.toString()).get().build();

        final Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        handleResponseError(response);
                    } else {
                        T result = GSON.fromJson(response.body().charStream(), type);
                        response.body().close();

                        onSuccess(result);

                        trackSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reportException(e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                reportException(e);
            }
        });
        onFinish();
    }

    /**
     * Turns a non-2xx response into one reportError call. A 401 becomes INVALID_USER with an empty
     * tracking code; any other status is tracked as its number (503 as "503"), with the body
     * parsed as an ErrorResponse, or with the status message when there is no body.
     */
    private void handleResponseError(Response response) {
        if (response.code() == 401) {
            reportError("", ErrorResponse.make(ErrorName.INVALID_USER, ""));
        } else {
            if (response.body() != null) {
                // If the body is not ErrorResponse JSON, Gson throws and the caller's catch
                // reports it as an exception instead.
                ErrorResponse errorResponse = GSON.fromJson(response.body().charStream(), ErrorResponse.class);
                response.body().close();
                reportError(String.valueOf(response.code()), errorResponse);
            } else {
                reportError(String.valueOf(response.code()), ErrorResponse.make(response.message()));
            }
        }
    }

    /**
     * The event name is the URL path plus _success, so /login gives /login_success; the local map
     * shadows the field, and this.params is the request's own parameters.
     */
    protected void trackSuccess() {
        Map<String, Object> params = new HashMap<>(1);
        params.put("params", this.params);
        Gandalf.trackFrameWork(FrameworkApp.APP, getUrlPath() + "_success", params);
    }

    /**
     * Same naming with _fail; an empty errorCode marks a 401 or an exception rather than an HTTP
     * status.
     */
    protected void trackFailure(String errorCode, String msg) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("error_code", errorCode);
        params.put("error_msg", msg);
        params.put("params", this.params);
        Gandalf.trackFrameWork(FrameworkApp.APP, getUrlPath() + "_fail", params);
    }
}
