/*
 * Sends device registration and per-device settings calls (alias, channel, tags, SDK and app
 * versions) as JSON POSTs and reports each outcome to a listener. Each public operation fills a
 * JsonRequestBody with its fields and turns a RequestAction into a request against either the
 * TacoEnv or the TacoQueryEnv base URL. It then enqueues the request asynchronously and returns a
 * CancelableCall wrapping it. AuthInterceptor adds a Basic Authorization header to every request
 * the client sends and rebuilds it after updateCredentials. Sign-up replies go through
 * TokenCallback, which extracts a token, and all other calls go through ResultCallback, which maps
 * the reply to start, success or error callbacks.
 */
package me.ele.mt.taco.internal.interactor;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import app.network.Analytics;
import app.network.GsonProvider;
import app.network.LogHelper;
import app.network.RetryCallFactory;
import app.network.RetryCallFactory.RespEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import me.ele.common.BaseValueProvider;
import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.mt.taco.ITaco;
import me.ele.mt.taco.TacoException;
import me.ele.mt.taco.internal.HttpUseCase;
import me.ele.mt.taco.internal.TacoEnv;
import me.ele.mt.taco.internal.TacoQueryEnv;
import me.ele.okhttp.OkHttpFactory;

import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static me.ele.mt.taco.internal.interactor.RequestAction.*;

public class HttpInteractor implements HttpUseCase {

    /**
     * Built once in the constructor, so every call goes through this one factory and its
     * interceptor, whichever base URL it targets.
     */
    private final okhttp3.Call.Factory callFactory;
    /**
     * Kept as a field so updateCredentials can change the header of later requests on the client
     * that is already built.
     */
    private AuthInterceptor authInterceptor;

    public HttpInteractor(@NonNull Context context, @NonNull String appkey, @NonNull String secret) {
        OkHttpClient.Builder builder = OkHttpFactory.newClientBuilder(true, false);
        authInterceptor = new AuthInterceptor(appkey, secret);
        callFactory = new RetryCallFactory(builder.addInterceptor(authInterceptor).build(), context);
    }


    @Override
    public HttpUseCase.Cancellable signUp(@NonNull final HttpUseCase.TokenListener listener) {
        // Sign-up sends no token; its reply goes to TokenCallback, which delivers the token that
        // the other operations take as a parameter.
        okhttp3.Call call = newCall(SIGN_UP, new JsonRequestBody() {
            @Override
            public void fillParams(ParamsBuilder builder) {
                builder
                        .put("device_id", Device.getAppUUID())
                        .put("brand", Device.getBrand())
                        .put("platform", 0)
                        .put("os_version", String.valueOf(Build.VERSION.SDK_INT))
                        .put("sdk_version", "1.7.1")
                        .put("app_version", Application.getVersionName());
            }
        });
        // enqueue is asynchronous, so the callback fires later and the returned handle is the
        // caller's only way to stop the call.
        call.enqueue(new TokenCallback(listener));
        return new CancelableCall(call);
    }

    @Override
    public HttpUseCase.Cancellable updateDeviceId(final String deviceId, final String token, final ITaco.Listener listener) {
        okhttp3.Call call = newCall(UPDATE_DEVICE_ID, new JsonRequestBody() {
            @Override
            public void fillParams(ParamsBuilder builder) {
                builder
                        .put("token", token)
                        .put("device_id", deviceId);
            }
        });
        call.enqueue(new ResultCallback(listener));
        return new CancelableCall(call);
    }

    @Override
    public HttpUseCase.Cancellable setAlias(final String token,final String alias, final ITaco.Listener listener) {
        okhttp3.Call call = newCall(SET_ALIAS, new JsonRequestBody() {
            @Override
            public void fillParams(ParamsBuilder builder) {
                builder
                        .put("token", token)
                        .put("alias", alias);
            }
        });
        call.enqueue(new ResultCallback(listener));
        return new CancelableCall(call);
    }

    @Override
    public HttpUseCase.Cancellable deleteAlias(final String token, final ITaco.Listener listener) {
        okhttp3.Call call = newCall(DELETE_ALIAS, new JsonRequestBody() {
            @Override
            public void fillParams(ParamsBuilder builder) {
                builder
                        .put("token", token);
            }
        });
        call.enqueue(new ResultCallback(listener));
        return new CancelableCall(call);
    }

    @Override
    public HttpUseCase.Cancellable setChannel(final String token, final int channel,final String channelToken, final ITaco.Listener listener) {
        // An empty or null channelToken picks SET_CHANNEL_INFO and leaves channel_token out of the
        // body. For example, token "t" and channel 2 with an empty channel token send
        // {"token":"t","channel":2} to the same path SET_CHANNEL uses.
        okhttp3.Call call = newCall(TextUtils.isEmpty(channelToken) ? SET_CHANNEL_INFO : SET_CHANNEL, new JsonRequestBody() {
            @Override
            public void fillParams(ParamsBuilder builder) {
                builder
                        .put("token", token)
                        .put("channel", channel);
                if (!TextUtils.isEmpty(channelToken)) {
                    builder.put("channel_token",channelToken);
                }
            }
        });
        call.enqueue(new ResultCallback(listener));

        return new CancelableCall(call);
    }

    @Override
    public HttpUseCase.Cancellable updateSdkVersion(final String token, final String sdkVersion, final ITaco.Listener listener) {
        okhttp3.Call call = newCall(SDK_VER, new JsonRequestBody() {
            @Override
            public void fillParams(ParamsBuilder builder) {
                builder
                        .put("token", token)
                        .put("sdk_version", sdkVersion);
            }
        });
        call.enqueue(new ResultCallback(listener));
        return new  CancelableCall(call);
    }

    @Override
    public HttpUseCase.Cancellable uploadMultiChannelToken(final String token,final int channelOption,final ITaco.Listener listener) {
        // This operation and the three after it go through newQueryCall, so their URL is built
        // from TacoQueryEnv rather than TacoEnv.
        okhttp3.Call call = newQueryCall(UPLOAD_MULTICHANNEL_TOKEN, new JsonRequestBody() {
            @Override
            public void fillParams(ParamsBuilder builder) {
                builder.put("token",token).put("ch_option",channelOption);
            }
        });
        call.enqueue(new ResultCallback(listener));
        return new CancelableCall(call);
    }

    @Override
    public HttpUseCase.Cancellable setTags(final String token,final List<String> tags,final ITaco.Listener listener) {
        okhttp3.Call call = newQueryCall(SET_TAGS, new JsonRequestBody() {
            @Override
            public void fillParams(ParamsBuilder builder) {
                // Gson writes the list as a JSON array under "tags".
                builder.put("token",token).put("tags",tags);
            }
        });
        call.enqueue(new ResultCallback(listener));
        return new CancelableCall(call);
    }

    @Override
    public HttpUseCase.Cancellable deleteTag(final String token,final String tag,final ITaco.Listener listener) {
        okhttp3.Call call = newQueryCall(DELETE_TAG, new JsonRequestBody() {
            @Override
            public void fillParams(ParamsBuilder builder) {
                builder.put("token",token).put("tag",tag);
            }
        });
        call.enqueue(new ResultCallback(listener));
        return new CancelableCall(call);
    }

    @Override
    public HttpUseCase.Cancellable updateAppVersion(final String token,final String appVersion,final ITaco.Listener listener) {
        okhttp3.Call call = newQueryCall(UPDATE_APP_VERSION, new JsonRequestBody() {
            @Override
            public void fillParams(ParamsBuilder builder) {
                builder.put("token",token).put("app_version",appVersion);
            }
        });
        call.enqueue(new ResultCallback(listener));
        return new CancelableCall(call);
    }

    /**
     * The base URL is looked up on each call rather than stored in the constructor.
     */
    private okhttp3.Call newCall(@NonNull RequestAction action, RequestBody body) {
        return callFactory.newCall(action.toRequest(TacoEnv.current(), body));
    }

    private okhttp3.Call newQueryCall(@NonNull RequestAction action, RequestBody body) {
        return callFactory.newCall(action.toQueryRequest(TacoQueryEnv.current(), body));
    }

    /**
     * Takes effect for requests that pass through the interceptor after this returns.
     */
    @Override
    public void updateCredentials(@NonNull String appkey, @NonNull String secret) {
        authInterceptor.updateCredentials(appkey, secret);
    }

    static class AuthInterceptor implements Interceptor {
        private static final String HEADER_NAME = "Authorization";
        /**
         * Null means the header must be rebuilt from appkey and secret; updateCredentials resets
         * it to null.
         */
        private String cachedHeader;
        private String appkey;
        private String secret;


        AuthInterceptor(String appkey, String secret) {
            this.appkey = appkey;
            this.secret = secret;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request().newBuilder()
                    .header(HEADER_NAME, buildHeader())
                    .build();
            return chain.proceed(request);
        }

        /**
         * Synchronized with updateCredentials, so a header is never built from the key of one pair
         * and the secret of another. For example, appkey "k" and secret "s" encode "k:s" to
         * "azpz", giving "Basic azpz". NO_WRAP keeps line breaks out of the header value.
         */
        private synchronized String buildHeader() {
            if (cachedHeader == null) {
                cachedHeader = "Basic " + Base64.encodeToString(String.format("%s:%s", appkey, secret).getBytes(), Base64.NO_WRAP);
            }
            return cachedHeader;
        }

        public synchronized void updateCredentials(String appkey, String secret) {
            this.appkey = appkey;
            this.secret = secret;
            this.cachedHeader = null;
        }
    }

    /**
     * Exposes only cancel, so callers can abort a call without reaching the rest of the
     * okhttp3.Call.
     */
    static class CancelableCall implements HttpUseCase.Cancellable {
        private final okhttp3.Call call;

        public CancelableCall(okhttp3.Call call) {
            this.call = call;
        }

        @Override
        public void cancel() {
            call.cancel();
        }
    }

    /**
     * Handles replies for calls that report plain success or failure. HTTP 200 calls onStart; any
     * other status has its body parsed as a RespEntity, whose code chooses between onSuccess and
     * onError.
     */
    static class ResultCallback implements Callback {
        private final ITaco.Listener listener;

        public ResultCallback(ITaco.Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            LogHelper.logThrowable("JustSuccess", "unreachable", e);
        }

        @Override
        public void onResponse(okhttp3.Call call, Response response) throws IOException {
            int code = response.code();
            // Only an exact 200 takes this path; the body is not read, and closing the response
            // releases it.
            if (code == 200) {
                LogHelper.info("taco-http","code :200 url : "+response.request().url());
                listener.onStart();
                response.close();
                return;
            }

            String body = null;RespEntity entity=null;
            try {
                ResponseBody responseBody = response.body();

                HashMap<String, String> dm = new HashMap<>();
                HashMap<String, Object> dl = new HashMap<>();

                if (responseBody == null) {
                    dl.put("msg", "bodynull");
                } else {
                     // string() reads the whole body into memory, so the same text can be logged,
                     // parsed and sent to analytics.
                     body = responseBody.string();
                     // For empty body text Gson returns null, and the log line below then throws.
                     // The catch counts that as a parse error, and entity stays null.
                     entity= BaseValueProvider.singleGson().fromJson(body, RespEntity.class);

                    LogHelper.info("taco-http","code "+entity.code+" msg: " + entity.message+" url :"+response.request().url());

                    dm.put("status_code", "" + entity.code);
                    dl.put("path", response.request().url().encodedPath());
                    dl.put("query", response.request().url().query());
                    dl.put("body", body);
                }

                // One event is counted per non-200 reply. With no body, only the msg entry is sent
                // and the string map stays empty.
                Analytics.countWithDetails("taco_sdk_received_error_code_http", dl, dm);

            } catch (Exception e) {
                e.printStackTrace();

                HashMap<String, Object> dl = new HashMap<>();
                dl.put("url", response.request().url());
                dl.put("type", e.getClass().getSimpleName());

                Analytics.countWithDetails("http_res_parse_error", dl, null);
            }

            // For a non-200 status, success depends on the server's own code: an entity whose code
            // is 100 calls onSuccess. Any other code, a body that failed to parse, or no body at
            // all falls through to onError.
            if (entity!=null&&entity.code==100) {
                listener.onSuccess();
                return;
            }

            // The message carries the URL, the HTTP status and the raw body text; the body text is
            // null when there was no body or reading it failed.
            listener.onError(new TacoException("url: "+response.request().url()+
                    " ,code: " + code + " ,body: " + body));
        }
    }

    /**
     * Gson target for the sign-up reply; only the token field is read, and other fields in the
     * JSON are ignored.
     */
    static class TokenResponse {
        @SerializedName("token")
        public String token;
    }

    /**
     * Delivers the sign-up result: onToken for a non-empty token, and onError for transport
     * failures, parse failures, empty tokens and non-2xx replies.
     */
    static class TokenCallback implements Callback {
        private final HttpUseCase.TokenListener listener;

        TokenCallback(@NonNull HttpUseCase.TokenListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            listener.onError(new TacoException(e));
        }

        @Override
        public void onResponse(okhttp3.Call call, Response response) throws IOException {
            // isSuccessful accepts any 2xx status, unlike ResultCallback, which tests for exactly
            // 200.
            if (response.isSuccessful()) {
                try {
                    String token;
                    try {
                        // A missing body, malformed JSON or a null parse result surfaces here as a
                        // RuntimeException, from Gson or from reading .token on null, and is
                        // reported as an error.
                        token = GsonProvider.gson().fromJson(response.body().charStream(), TokenResponse.class).token;
                    } catch (RuntimeException e) {
                        listener.onError(new TacoException(e));
                        return;
                    }
                    try {
                        if (!TextUtils.isEmpty(token)) {
                            listener.onToken(token, true);
                        } else {
                            listener.onError(new TacoException("illegal token: " + token));
                        }
                    } catch (RuntimeException ignore) {
                        // exceptions thrown by the listener itself are swallowed
                    }
                } finally {
                    // Runs on every path through the success branch, including the early return
                    // after a parse failure.
                    response.close();
                }
            } else {
                // Reports the same analytics event as ResultCallback; any failure while doing so
                // is only printed, and the listener is still told of the error.
                try {
                    HashMap<String, String> dm = new HashMap<>();
                    HashMap<String, Object> dl = new HashMap<>();
                    ResponseBody body = response.body();
                    if (body == null) {
                        dl.put("msg", "bodynull");
                    } else {
                        String b = body.string();
                        RespEntity e = BaseValueProvider.singleGson().fromJson(b, RespEntity.class);

                        LogHelper.info("taco-http"," error code "+e.code + " message : " + e.message + " url : " +response.request().url());
                        dm.put("status_code", "" + e.code);
                        dl.put("path", response.request().url().encodedPath());
                        dl.put("query", response.request().url().query());
                        dl.put("body", b);
                    }

                    Analytics.countWithDetails("taco_sdk_received_error_code_http", dl, dm);

                }catch (Exception e) {
                    e.printStackTrace();
                }

                // Closed before the listener is notified; the error message uses the response's
                // string form, not its body.
                response.close();
                listener.onError(new TacoException("unexpected response: " + response));
            }
        }
    }
}
