/*
 * Asks a remote server for a patch for this app and passes the answer to a listener. request
 * builds an OkHttp request from a PatchRequest, enqueues it asynchronously and returns a
 * DownloadControl tied to that same call. A non-empty patch id produces a GET; otherwise a JSON
 * body of app and device details is POSTed. The callback parses the reply into ResponseResult. On
 * code 200 with data, it reports the version, records it on the shared PatchManager and hands the
 * PatchInfo on. Beta requests log bodies and errors.
 */
package me.ele.patch;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import app.network.PatchInfo;

import java.io.IOException;

import me.ele.common.BaseValueProvider;
import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.patch.download.DownloadControl;
import me.ele.patch.exposed.PatchType;
import me.ele.patch.manager.PatchManagerListener;
import me.ele.patch.report.PatchReporter;
import me.ele.patch.report.Status;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 操作对象：Request
 * 操作步骤：
 * 1、构建流程，根据Request来构建
 * 2、创建Call对象，执行流程
 * 3、创建Call成功的回调，来回调PatchManagerListener结果回调。
 */
class PatchRequester {
    private static final String TAG = PatchRequester.class.getSimpleName();
    private OkHttpClient client;
    private PatchManager manager;

    /**
     * Both are supplied by the caller; manager receives the checked version from each successful
     * result that carries data.
     */
    public PatchRequester(PatchManager manager, OkHttpClient client) {
        this.manager = manager;
        this.client = client;
    }

    /**
     * The call is enqueued before the control is returned, so the request is already running.
     * cancel cancels that call, and isReady returns the call's canceled state.
     */
    public DownloadControl request(PatchRequest request) {
        final Call call = client.newCall(buildRequest(request));
        call.enqueue(createCallback(request.getListener(), request.isBeta(), request.getType()));
        return new DownloadControl() {
            @Override
            public boolean isReady() {
                return call.isCanceled();
            }

            @Override
            public void cancel() {
                call.cancel();
            }
        };
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one takes the POST branch to getEnv's
     * URL. A present id is appended straight onto the test environment's URL with no separator
     * added, and the result is fetched with a GET that has no body.
     */
    private Request buildRequest(PatchRequest request) {
        if (!TextUtils.isEmpty(request.getPatchId())) {
            return new Request.Builder()
                    .url(request.getTestEnv().getUpdatePatchUrl() + request.getPatchId())
                    .get()
                    .build();
        } else {
            return new Request.Builder()
                    .url(request.getEnv().getUpdatePatchUrl())
                    .post(buildBody(request))
                    .build();
        }
    }

    private RequestBody buildBody(PatchRequest request) {
        // A fresh Gson serializes the entity; in beta the full body, device id included, is
        // written to the log.
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        String body = new Gson().toJson(PatchRequestEntity.create(request));
        if (request.isBeta()) {
            Log.i(TAG, "check patch body: " + body);
        }
        return RequestBody.create(type, body);
    }

    /**
     * Parameters are final because the callback runs later on an OkHttp worker thread. Results go
     * to the wrapper returned by AppUtils.createProxy, not to the raw listener.
     */
    private Callback createCallback(final PatchManagerListener listener, final boolean beta, final PatchType patchType) {
        final PatchManagerListener callbackListener = AppUtils.createProxy(PatchManagerListener.class, listener);
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged, and only in beta; the listener gets no call.
                if (beta) {
                    Log.i(TAG, "request onFailure: ", e);
                    if (e != null) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful covers codes 200 to 299. Any other status, or a null response,
                // skips parsing.
                if (response != null && response.isSuccessful()) {
                    try {
                        // string() reads the whole body and closes it, so this path needs no
                        // explicit close.
                        String body = response.body().string();
                        if (beta) {
                            Log.i(TAG, "Patch response is: " + body);
                        }
                        // An empty body makes fromJson return null. Then getCode throws a
                        // NullPointerException, which the catch below absorbs.
                        ResponseResult result = BaseValueProvider.singleGson().fromJson(body, ResponseResult.class);
                        // A JSON code other than 200 is dropped with no log and no listener call.
                        if (result.getCode() == 200) {
                            PatchInfo patchInfo = result.getData();
                            // A 200 reply without data calls onStart and skips both reporting and
                            // version recording.
                            if (patchInfo == null) {
                                callbackListener.onStart();
                            } else {
                                // The reporter's version is set before the REQUESTED status is
                                // reported. The manager records the version before the listener
                                // receives the info.
                                PatchReporter.setPatchVersion(patchInfo.getVersion());
                                PatchReporter.report(Status.REQUESTED, patchType);
                                manager.setCheckedVersion(patchInfo.getVersion());
                                callbackListener.onResult(patchInfo);
                            }
                        }
                    } catch (JsonSyntaxException | NullPointerException e) {
                        // Malformed JSON and null results end here. Outside beta they disappear
                        // with no log and no listener call.
                        if (beta) {
                            Log.i(TAG, "request onResponse: ", e);
                        }
                    }
                } else if (response != null && response.body() != null) {
                    // Unsuccessful responses are not parsed, but their body is still closed to
                    // release the connection.
                    response.body().close();
                }
            }
        };
    }

    /**
     * 对应的body信息
     */
    private static class PatchRequestEntity {
        /**
         * Each field maps onto the JSON key named in its SerializedName, so renaming a Java field
         * leaves the wire format unchanged.
         */
        @SerializedName("appId")
        public String appId;
        @SerializedName("deviceId")
        public String deviceId;
        @SerializedName("patchVersion")
        public String patchVersion;
        @SerializedName("patchType")
        public String patchType;

        @SerializedName("appVersion")
        public String appVersion;
        @SerializedName("platform")
        public String platform;
        @SerializedName("osVersion")
        public String osVersion;
        @SerializedName("appBuildNo")
        public String appBuildNo;
        @SerializedName("brand")
        public String brand;
        @SerializedName("model")
        public String model;
        @SerializedName("city")
        public String city;
        @SerializedName("channel")
        public String channel;
        @SerializedName("patchId")
        public String patchId;


        public PatchRequestEntity(String appId, String deviceId, String patchVersion, String patchType,
                                  String appVersion, String platform, String osVersion, String appBuildNo,
                                  String brand, String model, String city, String channel, String patchId) {
            this.appId = appId;
            this.deviceId = deviceId;
            this.patchVersion = patchVersion;
            this.patchType = patchType;


            this.appVersion = appVersion;
            this.platform = platform;
            this.osVersion = osVersion;
            this.appBuildNo = appBuildNo;
            this.brand = brand;
            this.model = model;
            this.city = city;
            this.channel = channel;
            this.patchId = patchId;
        }

        /**
         * Combines package, version and device values from the foundation classes with values from
         * the request; platform is fixed to "Android". The default Gson used in buildBody omits
         * null fields from the JSON.
         */
        public static PatchRequestEntity create(PatchRequest request) {
            return new PatchRequestEntity(Application.getPackageName(), Device.getAppUUID(),
                    request.getPatchVersion(), request.getType().getPatchType(),
                    Application.getVersionName(), "Android", Device.getOSVersion(),
                    request.getBuildVersion(), Device.getBrand(), Device.getModel(),
                    request.getCity(), BaseValueProvider.channel(), request.getPatchId()
            );
        }

        @Override
        public String toString() {
            // Gson reads the fields directly during serialization, so this text never reaches the
            // request body.
            return "PatchRequestEntity{" +
                    "appId='" + appId + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", patchVersion='" + patchVersion + '\'' +
                    ", patchType='" + patchType + '\'' +
                    ", appVersion='" + appVersion + '\'' +
                    ", platform='" + platform + '\'' +
                    ", osVersion='" + osVersion + '\'' +
                    ", appBuildNo='" + appBuildNo + '\'' +
                    ", brand='" + brand + '\'' +
                    ", model='" + model + '\'' +
                    ", city='" + city + '\'' +
                    ", channel='" + channel + '\'' +
                    ", patchId='" + patchId + '\'' +
                    '}';
        }
    }
}
