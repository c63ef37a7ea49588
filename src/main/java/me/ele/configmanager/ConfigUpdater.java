/*
 * Posts one config request at a time and parses the response. A JSON body with device, app and
 * registered-SDK details goes to the environment's URL through OkHttp. A response whose code field
 * is 200 first stores the global SDK config in SdkConfigManager. Then the app config, config
 * version and per-app SDK config go to the listener. Failed calls, other codes and unparsable
 * bodies are only logged.
 */
package me.ele.configmanager;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.common.Debuger;
import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.okhttp.OkHttpFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUpdater {

    private SdkConfigManager sdkConfigManager;
    interface ConfigRequestedListener {
        void onConfigRequested(String appVersion, String configVersion, String jsonString, String sdkConfig);
    }

    private static final String TAG = "ConfigUpdater";
    private ConfigRequestedListener listener;

    /**
     * True while a request is in flight. update calls made meanwhile are dropped, not queued.
     */
    private AtomicBoolean lock = new AtomicBoolean(false);
    private OkHttpClient client = OkHttpFactory.newHttpsClient();

    private Gson gson = new Gson();

    public ConfigUpdater(SdkConfigManager sdkConfigManager) {
        this.sdkConfigManager = sdkConfigManager;
    }

    public void setConfigRequestedListener(ConfigRequestedListener listener) {
        this.listener = listener;
    }

    public void update(ConfigEnv env, String configVersion) {
        // Only the caller that flips false to true sends a request. Both callbacks reset the flag
        // before doing anything else.
        if (lock.compareAndSet(false, true)) {
            client.newCall(createRequest(env, configVersion)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    lock.set(false);
                    Debuger.debug(TAG, "", e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Cleared before parsing, so a slow or failing parse does not block the next
                    // update.
                    lock.set(false);
                    if (response != null && response.body() != null) {
                        try {
                            String responseBody = response.body().string();
                            Debuger.debug(TAG, responseBody);

                            JSONObject object = new JSONObject(responseBody);

                            // The status comes from the body's code field, not the HTTP status. A
                            // missing code throws JSONException, which is caught below.
                            if (HttpURLConnection.HTTP_OK == object.getInt("code")) {
                                // Stored as the global SDK config before the listener runs; a
                                // missing sdkData stores null, which reads as EMPTY.
                                sdkConfigManager.newConfig(object.optString("sdkData", null), true);
                                String sdkConfig = object.optString("sdkParam", null);
                                object = object.optJSONObject("data");

                                if (listener != null) {
                                    // Without a data object the listener still gets the version
                                    // name with null values, so the stored app config is cleared.
                                    if (object != null) {
                                        listener.onConfigRequested(Application.getVersionName(),
                                                object.optString("configVersion", null),
                                                object.optString("configValue", null),
                                                sdkConfig);
                                    } else {
                                        listener.onConfigRequested(Application.getVersionName(),
                                                null, null, null);
                                    }
                                }
                            }
                        } catch (JSONException | RuntimeException e) {
                            Debuger.debug(TAG, "response error", e);
                        }
                    }
                }
            });
        }
    }

    private Request createRequest(ConfigEnv env, String configVersion) {

        Map<String, Object> json = new HashMap<>();
        json.put("appId", Application.getPackageName());
        json.put("platform", "Android");
        json.put("appVersion", Application.getVersionName());
        json.put("buildNo", Application.getVersionCode());
        json.put("deviceId", Device.getAppUUID());
        json.put("osVersion", Device.getOSVersion());
        // An unmodifiable view of the SDK name-to-version registry, serialized as a JSON object.
        json.put("sdkInfo", sdkConfigManager.getRegedit());
        try {
            // A null or non-numeric version throws NumberFormatException, so configVersion is left
            // out of the body, e.g. on the first launch.
            json.put("configVersion", Integer.parseInt(configVersion));
        } catch (RuntimeException e) {
        }

        Debuger.debug(TAG, gson.toJson(json));

        // The map is serialized again for the body, with the same content as the logged string.
        return new Request.Builder()
                .addHeader("User-Agent", OkHttpFactory.getUserAgent())
                .url(env.getUrl())
                .post(RequestBody.create(
                        MediaType.parse("application/json;charset=utf-8"),
                        gson.toJson(json)))
                .build();
    }



}
