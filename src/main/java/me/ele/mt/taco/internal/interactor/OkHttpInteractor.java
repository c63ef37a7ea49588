/*
 * Sends push-service HTTP requests through one OkHttp client that carries an
 * HttpInteractor.AuthInterceptor built from the app key and secret. Each request method builds its
 * URL from the static env base plus a fixed path, enqueues the call asynchronously and hands back
 * a CancellableCall wrapper. OkHttp then delivers the outcome on its own callback thread to a
 * per-request Callback class, which turns it into a result object or a TacoException for the
 * caller's listener. Because env is static, a setEnv call changes the host for every instance, but
 * only for requests built after it.
 */
package me.ele.mt.taco.internal.interactor;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.List;

import me.ele.mt.taco.TacoException;
import me.ele.mt.taco.internal.NonPersistentInteractor;
import me.ele.mt.taco.internal.TacoQueryEnv;
import me.ele.okhttp.OkHttpFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static app.network.GsonProvider.gson;

public class OkHttpInteractor implements NonPersistentInteractor {

    /**
     * Paths are appended to env.getUrl() as they stand. The two ending in "/" take the push id as
     * the last segment, so a base of B and id "p1" give B + "/msg/query/p1".
     */
    private final String queryPath = "/msg/query/";
    private final String ackPath = "/msg/ack";
    private final String pushAuthorityPath = "/user_v2/push-authority";
    private final String setAliasPath = "/user_v2/tp-alias/set";
    private final String queryOnlinePath = "/user_v2/query-online/";

    /**
     * Shared by all instances and read each time a request is built, so a call already enqueued
     * keeps the host it was built with. Starts at ALPHA until setEnv is called.
     */
    private static TacoQueryEnv env = TacoQueryEnv.ALPHA;
    private OkHttpClient client;
    private HttpInteractor.AuthInterceptor interceptor;

    /**
     * Updates this class's copy and also passes the same value to TacoQueryEnv.setEnv, so both are
     * changed by a single call.
     */
    public static void setEnv(TacoQueryEnv env) {
        OkHttpInteractor.env = env;
        TacoQueryEnv.setEnv(env);
    }

    /**
     * The interceptor is added before build(), so it runs on every call made through this client.
     * The instance is also kept in a field.
     */
    public OkHttpInteractor(@NonNull Context context, @NonNull String appKey,
            @NonNull String appSecret) {
        OkHttpClient.Builder builder =
                OkHttpFactory.newClientBuilder(true, false);
        interceptor = new HttpInteractor.AuthInterceptor(appKey, appSecret);
        client = builder.addInterceptor(interceptor)
                .build();
    }

    @Override
    public Cancellable queryUnackedMsgs(String pushId, @NonNull UnackedListener callback) {
        // No method is set on the builder, so OkHttp sends a GET. The push id is joined into the
        // path by plain string concatenation.
        Call call = client.newCall(new Request.Builder()
                .url(env.getUrl() + queryPath + pushId)
                .build());
        call.enqueue(new QueryUnackedCallback(callback));
        return new CancellableCall(call);
    }

    @Override
    public Cancellable ackMessages(final List<String> msgIds, @NonNull AckListener callback) {
        Call call = client.newCall(new Request.Builder()
                .url(env.getUrl() + ackPath)
                .post(new JsonRequestBody() {
                    @Override
                    public void fillParams(ParamsBuilder builder) {
                        builder.put("msg_ids", msgIds);
                    }
                })
                .build());
        call.enqueue(new AckCallback(callback));
        return new CancellableCall(call);
    }

    @Override
    public Cancellable setPushAuthority(final String token, final List<Authority> authorities,
            @NonNull PushAuthorityListener callback) {
        Call call = client.newCall(new Request.Builder()
                .url(env.getUrl() + pushAuthorityPath)
                .post(new JsonRequestBody() {
                    @Override
                    public void fillParams(ParamsBuilder builder) {
                        builder.put("token", token);
                        builder.put("platform", 0);
                        builder.put("authorities", authorities);
                    }
                })
                .build());
        call.enqueue(new PushAuthorityCallback(callback));
        return new CancellableCall(call);
    }


    @Override
    public Cancellable setTpAlias(final String token,
            final int channel,
            final String channelToken,
            final String alias,
            @NonNull SetAliasListener callback) {
        Call call = client.newCall(new Request.Builder()
                .url(env.getUrl() + setAliasPath)
                .post(new JsonRequestBody() {
                    @Override
                    public void fillParams(ParamsBuilder builder) {
                        builder.put("token", token);
                        builder.put("channel", channel);
                        builder.put("channel-token", channelToken);
                        builder.put("alias", alias);
                    }
                })
                .build());
        call.enqueue(new SetAliasCallback(callback));
        return new CancellableCall(call);
    }

    @Override
    public void updateCredentials(@NonNull String appKey, @NonNull String appSecret) {
    }

    @Override
    public Cancellable queryOnline(String pushId, @NonNull ResultCallback callback) {
        Call call = client.newCall(new Request.Builder()
                .url(env.getUrl() + queryOnlinePath + pushId)
                .build());
        call.enqueue(new QueryOnlineCallback(callback));
        return new CancellableCall(call);
    }

    /**
     * Parses a 2xx body with Gson into an OnlineResult. Any other status closes the response and
     * reports onError with the response's text.
     */
    static class QueryOnlineCallback implements Callback {
        private final ResultCallback callback;

        QueryOnlineCallback(@NonNull ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            callback.onError(new TacoException(e));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (response.isSuccessful()) {
                // feedback turns true just before onSuccess. A RuntimeException thrown by the
                // listener itself is then caught and dropped instead of also producing onError, so
                // the listener hears once. Parse failures still reach onError.
                boolean feedback = false;
                try {
                    OnlineResult result = gson()
                            .fromJson(response.body().charStream(), OnlineResult.class);
                    feedback = true;
                    callback.onSuccess(result);
                } catch (RuntimeException e) {
                    if (!feedback) {
                        callback.onError(new TacoException(e));
                    }
                } finally {
                    // The finally block closes the body whether parsing succeeded, failed or the
                    // listener threw.
                    response.close();
                }
            } else {
                response.close();
                callback.onError(new TacoException("unexpected response: " + response));
            }
        }
    }


    /**
     * Never reads the body. A 2xx reply becomes an AliasResult that holds only the HTTP code and
     * status message.
     */
    static class SetAliasCallback implements Callback {
        private final SetAliasListener callback;

        SetAliasCallback(@NonNull SetAliasListener callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            callback.onError(new TacoException(e));
        }

        @Override
        public void onResponse(Call call, Response response) {
            if (response.isSuccessful()) {
                boolean feedback = false;
                try {
                    AliasResult result = new AliasResult();
                    result.code = response.code();
                    result.message = response.message();
                    feedback = true;
                    callback.onSuccess(result);
                } catch (RuntimeException e) {
                    if (!feedback) {
                        callback.onError(new TacoException(e));
                    }
                } finally {
                    response.close();
                }
            } else {
                response.close();
                callback.onError(new TacoException("unexpected response: " + response));
            }
        }
    }

    /**
     * Works like SetAliasCallback, but the result is a PushAuthorityResult.
     */
    static class PushAuthorityCallback implements Callback {
        private final PushAuthorityListener callback;

        PushAuthorityCallback(@NonNull PushAuthorityListener callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            callback.onError(new TacoException(e));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (response.isSuccessful()) {
                boolean feedback = false;
                try {
                    PushAuthorityResult result = new PushAuthorityResult();
                    result.code = response.code();
                    result.message = response.message();
                    feedback = true;
                    callback.onSuccess(result);
                } catch (RuntimeException e) {
                    if (!feedback) {
                        callback.onError(new TacoException(e));
                    }
                } finally {
                    response.close();
                }
            } else {
                response.close();
                callback.onError(new TacoException("unexpected response: " + response));
            }
        }
    }

    /**
     * Unlike the other callbacks, this one does not check isSuccessful. Any HTTP reply, such as a
     * 500, becomes an AckResult with code 500 passed to onSuccess. It also has no feedback flag,
     * so an exception thrown from the listener's onSuccess is caught and reported through onError
     * as well.
     */
    static class AckCallback implements Callback {
        private final AckListener callback;

        AckCallback(@NonNull AckListener callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            callback.onError(new TacoException(e));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                AckResult result = new AckResult();
                result.code = response.code();
                result.message = response.message();
                callback.onSuccess(result);
            } catch (Exception e) {
                callback.onError(new TacoException(e));
            } finally {
                response.close();
            }
        }
    }

    /**
     * Same parse-then-report pattern as QueryOnlineCallback, producing a QueryUnackedMsgsResult
     * from the 2xx JSON body.
     */
    static class QueryUnackedCallback implements Callback {
        private static final String TAG = "OkHttpQueryUnackedMsgsCallback";

        private final UnackedListener callback;

        QueryUnackedCallback(@NonNull UnackedListener callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            callback.onError(new TacoException(e));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (response.isSuccessful()) {
                boolean feedback = false;
                try {
                    QueryUnackedMsgsResult result = gson().fromJson(response.body().charStream(),
                            QueryUnackedMsgsResult.class);
                    feedback = true;
                    callback.onSuccess(result);
                } catch (RuntimeException e) {
                    if (!feedback) {
                        callback.onError(new TacoException(e));
                    }
                } finally {
                    response.close();
                }
            } else {
                response.close();
                callback.onError(new TacoException("unexpected response: " + response));
            }
        }
    }

    /**
     * Adapts an OkHttp Call to the Cancellable returned by every request method, so callers can
     * cancel without depending on OkHttp types.
     */
    static class CancellableCall implements Cancellable {
        private final Call call;

        public CancellableCall(Call call) {
            this.call = call;
        }

        @Override
        public void cancel() {
            call.cancel();
        }
    }

    /**
     * A UTF-8 JSON content type, parsed once and held as a public constant.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

}
