/*
 * Submodule that sends an empty POST to a version-check endpoint when the notification center
 * delivers message 123, at most once every two minutes. Its client comes from the SDK delegate
 * with an extra interceptor that answers locally with 400 unless the request already carries the
 * X-ELM-GW header when it reaches that interceptor. init must run before execute, since it creates
 * the client, context and preferences; the last check time is kept in shared preferences, so the
 * throttle holds across restarts.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.support.annotation.NonNull;

import java.io.IOException;

import me.ele.foundation.EnvManager;
import me.ele.mt.grand.BaseConfig;
import me.ele.mt.grand.SdkContext;
import me.ele.mt.grand.Submodule;
import me.ele.mt.grand.Tracker2;
import me.ele.mt.grand.VersionProvider;
import me.ele.okhttp.OkHttpFactory;
import me.ele.util.SharedPreferencesUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GrandQueryModule extends BaseConfig implements Submodule {

    private static final String LAST_TIME_KEY = "last_time";
    /**
     * Two minutes: 2 * 60 * 1000 = 120000 ms.
     */
    private static final long CHECK_INTERVAL_MS = 2 * 60 * 1000L;

    private SharedPreferences preferences;
    private OkHttpClient client;
    private Context context;

    @Override
    public void init(@NonNull SdkContext context) {
        // The header check is appended after the interceptors the delegate's builder already
        // holds, so it sees requests as those earlier interceptors left them.
        client = context.getDelegate().newClientBuilder(true, false).addInterceptor(new HeaderCheckInterceptor()).build();
        this.context = context.getContext();
        preferences = SharedPreferencesUtils.provideUnified(this.context, "grand_query_submodule", Context.MODE_PRIVATE);
        context.getDelegate().getNotificationCenter().addListener(new Tracker2.Listener() {
            @Override
            public boolean onMessage(@NonNull Message message) {
                // message 123 triggers a throttled version check
                if (message.what == 123) {
                    boolean needCheck = isCheckDue();
                    if (needCheck) {
                        execute();
                    }
                    // Returning true stops the notification center from offering this message to
                    // later listeners; every other code returns false and passes on.
                    return true;
                }
                return false;
            }
        });
    }

    private boolean isCheckDue() {
        boolean needCheck = false;

        long now = System.currentTimeMillis();
        // Defaults to 0, so the first check after a fresh install is due.
        long last = preferences.getLong(LAST_TIME_KEY, 0);

        // Example: last check at 100000 ms and now 200000 ms gives 100000, not over 120000, so no
        // check; at 220001 ms the check is due.
        if (now - last > CHECK_INTERVAL_MS) {
            needCheck = true;

            // The time is stored when the check is decided, before the request runs, so a failed
            // request still waits out a full interval.
            preferences.edit().putLong(LAST_TIME_KEY, now).apply();
        }

        return needCheck;
    }

    @NonNull
    @Override
    public VersionProvider getVersionProvider() {
        return VersionProvider.EMPTY;
    }

    @NonNull
    @Override
    public String getName() {
        return "grand.stub.query";
    }

    @NonNull
    @Override
    public String getVersion() {
        return "0.3.0";
    }

    @NonNull
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void execute() {
        // Result is ignored: failures are discarded and the response is closed unread so its
        // connection is released.
        client.newCall(buildCheckRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // discard
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    private Request buildCheckRequest() {
        // Empty body with no media type, so the POST carries only headers.
        RequestBody requestBody = RequestBody.create(null, new byte[0]);
        return new Request.Builder().post(requestBody)
                .url(EnvManager.isProduction() ? "https://api.example/checkversion" : "http://beta.api.example/checkversion")
                .build();
    }

    private class HeaderCheckInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            if (chain.request().header("X-ELM-GW") == null) {
                // Built locally and returned without calling chain.proceed, so the network is
                // never contacted.
                return new Response.Builder()
                        .request(chain.request())
                        .code(400)
                        .message("no head X-ELM-GW")
                        .protocol(Protocol.HTTP_1_1)
                        .body(OkHttpFactory.EMPTY_BODY)
                        .build();
            }
            return chain.proceed(chain.request());
        }
    }
}
