/*
 * Reports a patch status to a statistics endpoint as a JSON POST built from app and device
 * details, the static patch version and the patch type. The version and environment are static and
 * shared by all calls, so values set after a report are not in its body. Each report sends its
 * request asynchronously and ignores failures. It returns a DownloadControl that wraps the OkHttp
 * call so a caller can cancel it.
 */
package me.ele.patch.report;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.okhttp.OkHttpFactory;
import me.ele.patch.PatchFacade;
import me.ele.patch.download.DownloadControl;
import me.ele.patch.exposed.PatchType;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PatchReporter {

    /**
     * Null until setPatchVersion is called; Gson omits null fields by default, so the body then
     * has no patchVersion.
     */
    private static String patchVersion;

    private static ReportEnv env = ReportEnv.PRODUCTION;

    public static void setPatchVersion(String patchVersion) {
        PatchReporter.patchVersion = patchVersion;
    }

    public static void setEnv(ReportEnv env) {
        if (env == null) {
            throw new IllegalArgumentException("ReportEnv == null");
        }

        PatchReporter.env = env;
    }

    /**
     * Both arguments must be non-null. An INSTALLED status first runs PatchFacade.checkPatch() on
     * the calling thread, before the request is even built.
     */
    public static DownloadControl report(Status status, PatchType patchType) {
        if (status == null || patchType == null) {
            throw new IllegalArgumentException("status == null or type == null");
        }

        reportInstalled(status);

        // A new client is made for every report, using whatever env holds at this moment.
        final Call call = createClient().newCall(new Request.Builder()
                .post(buildBody(status, patchType))
                .url(env.url())
                .build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Do nothing
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // must call close
                if (response != null && response.body() != null) {
                    response.body().close();
                }
            }
        });

        // isReady reports whether the call was canceled, not whether it finished.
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

    private static void reportInstalled(Status status) {
        if (status == Status.INSTALLED) {
            PatchFacade.checkPatch();
        }
    }

    /**
     * Passes whether env is PRODUCTION as the first flag and false as the second.
     */
    private static OkHttpClient createClient() {
        return OkHttpFactory.newSdkClient(env == ReportEnv.PRODUCTION, false);
    }

    private static RequestBody buildBody(Status status, PatchType patchType) {
        String json = new Gson().toJson(ReportBody.create(status, patchType));
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }

    private static class ReportBody {

        /**
         * 应用编号
         */
        @SerializedName("appId")
        public String appId;

        /**
         * 应用版本
         */
        @SerializedName("appVersion")
        public String appVersion;

        /**
         * 构建号
         */
        @SerializedName("buildNo")
        public String buildNo;

        /**
         * 设备号
         */
        @SerializedName("deviceId")
        public String deviceId;

        /**
         * 平台
         */
        @SerializedName("platform")
        public String platform;

        /**
         * 补丁类型
         */
        @SerializedName("patchType")
        public String patchType;

        /**
         * 补丁版本号
         */
        @SerializedName("patchVersion")
        public String patchVersion;

        /**
         * 固定值：patch
         */
        @SerializedName("type")
        public String type;

        @SerializedName("stat")
        public int stat;

        /**
         * Fixed fields: platform is "Android" and type is "patch"; buildNo is the version code as
         * a string, and stat is the int from status.label().
         */
        private static ReportBody create(Status status, PatchType patchType) {
            return new ReportBody(
                    Application.getPackageName(),
                    Application.getVersionName(),
                    String.valueOf(Application.getVersionCode()),
                    Device.getAppUUID(),
                    "Android",
                    patchType.getPatchType(),
                    PatchReporter.patchVersion,
                    "patch",
                    status.label());
        }

        public ReportBody(String appId, String appVersion, String buildNo, String deviceId, String platform, String patchType, String patchVersion, String type, int stat) {
            this.appId = appId;
            this.appVersion = appVersion;
            this.buildNo = buildNo;
            this.deviceId = deviceId;
            this.platform = platform;
            this.patchType = patchType;
            this.patchVersion = patchVersion;
            this.type = type;
            this.stat = stat;
        }
    }
}
