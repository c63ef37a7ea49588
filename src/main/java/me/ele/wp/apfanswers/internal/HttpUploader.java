/*
 * Posts JSON log batches to a monitoring endpoint through one shared OkHttp client and reports
 * each result to the caller as a boolean. The endpoint is chosen per call from the environment,
 * and enableLogging swaps the shared client for one that copies traffic into DebugLog. Requests
 * run asynchronously, so the callback runs on an OkHttp worker thread.
 */
package me.ele.wp.apfanswers.internal;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import java.io.IOException;

import me.ele.foundation.Application;
import me.ele.foundation.EnvManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

class HttpUploader {
    private static String testUrl = "http://app-monitor-test.example/log";
    private static String productionUrl = "https://app-monitor.example/log";
    /**
     * upload reads this field at call time, so only uploads started after enableLogging go through
     * the logging interceptor.
     */
    private static OkHttpClient client = new OkHttpClient();
    private final static MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    static void enableLogging() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(@NonNull String message) {
                DebugLog.log(message);
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Each call adds one more interceptor to the current client, logging full request and
        // response bodies.
        client = client.newBuilder().addInterceptor(loggingInterceptor).build();
    }

    interface UploadCallback {
        void onResult(boolean success);
    }

    static void upload(@NonNull String json, final UploadCallback callback) {
        // Evaluated on every upload, so a change of environment applies from the next request.
        String url = EnvManager.isProduction() ? productionUrl : testUrl;
        RequestBody reqBody = RequestBody.create(jsonMediaType, json);
        Request request = new Request.Builder()
                .header("x-bundle-id", Application.getPackageName())
                .header("SDK-version", "Android-1.1.4")
                .url(url).post(reqBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugLog.log(e.toString());
                callback.onResult(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // reports false.
                if (response.code() == 200) {
                    response.body().close();
                    callback.onResult(true);
                } else {
                    DebugLog.log("HttpUploader onFailure" + response.code());
                    // In debug mode the error body is parsed for an error code; the
                    // RuntimeException thrown for the two codes below is caught by this same try,
                    // so it is printed rather than propagated.
                    if (SdkConfig.debugEnabled && SdkConfig.throwError) {
                        try {
                            UploadResponse uploadResponse = new Gson().fromJson(response.body().string(), UploadResponse.class);
                            if (uploadResponse != null) {
                                String errorCode = uploadResponse.getErrorCode();
                                if ("FORMAT_ERROR".equals(errorCode) || "PROJECT_NOT_FOUND".equals(errorCode)) {
                                    throw new RuntimeException(uploadResponse.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Releases the connection; if parsing ran, body().string() has already read
                    // the body.
                    response.body().close();
                    callback.onResult(false);
                }
            }
        });
    }
}
