/*
 * Builds and sends channel requests for user binding, tag setting, device binding and status
 * reporting. Every request made through createBuilder carries appid and cuid body parameters, and
 * each endpoint method adds its own fields on top. bindUser and setTags go through
 * RequestTask.executeRequest and return its ResultModel. The device and report calls go through
 * the inherited execute with an optional callback. Status reports are throttled through static
 * fields shared by every PushApi instance.
 */
package app.dialog;

import android.content.Context;

import com.baidu.waimai.link.model.Callback;
import com.baidu.waimai.link.model.NetRequest;
import com.baidu.waimai.link.model.ResultModel;
import com.baidu.waimai.link.util.AppUtil;

import java.util.List;

public final class PushApi extends ApiClient {
    private final String cuid;
    private final String appId;
    /**
     * Time of the last report actually sent. Starting at 0 lets the first report pass the
     * 60-second check.
     */
    private static long lastReportTime = 0L;
    private static String lastReportPage = "";

    public PushApi(Context context, String appId) {
        super(context);
        this.appId = appId;
        cuid = AppUtil.getCuid(context);
    }

    @Override
    protected final NetRequest.Builder createBuilder(String url) {
        NetRequest.Builder builder = super.createBuilder(url);
        builder.addBodyParameter("appid", appId);
        builder.addBodyParameter("cuid", cuid);
        return builder;
    }

    public final ResultModel bindUser(Context context, String uid) {
        NetRequest.Builder builder = this.createBuilder("/channel/userbind");
        builder.addBodyParameter("uid", uid);
        return RequestTask.executeRequest(context, builder.build());
    }

    public final ResultModel setTags(Context context, List<String> tags) {
        NetRequest.Builder builder = this.createBuilder("/channel/settags");
        // A null list sends the request with no tags. Each tag becomes a separate repeated "tags"
        // parameter, so a list of three yields three entries.
        if (tags != null) {
            for (String tag : tags) {
                builder.addBodyParameter("tags", tag);
            }
        }
        return RequestTask.executeRequest(context, builder.build());
    }

    public final void unbindDevice(Context context) {
        NetRequest.Builder builder = this.createBuilder("/channel/deviceunbind");
        builder.addBodyParameter("device_type", "android");
        // No callback is passed, so the outcome is not reported back to the caller.
        execute(context, builder.build(), null);
    }

    public final void bindDevice(Context context, String version, Callback callback) {
        NetRequest.Builder builder = this.createBuilder("/channel/devicebind");
        builder.addBodyParameter("device_type", "android");
        builder.addBodyParameter("version", version);
        execute(context, builder.build(), callback);
    }

    public final void reportStatus(Context context, String sv, String page, String query, String response, String errno, String reason) {
        // Sends only if the page differs from the last sent page or at least 60000 ms have passed
        // since the last send. For example, page A at 0 s is sent, A again at 30 s is dropped, B
        // at 40 s is sent, and A at 100 s is sent. Dropped reports are discarded, not queued.
        if (!lastReportPage.equals(page) || System.currentTimeMillis() - lastReportTime >= 60000) {
            // Throttle state is updated before the request is built, so a report whose send later
            // fails still suppresses repeats for the window.
            lastReportPage = page;
            lastReportTime = System.currentTimeMillis();
            // The log builder does not go through createBuilder, so appid is not added here and
            // cuid is set explicitly below.
            NetRequest.Builder builder = super.createLogBuilder("/report");
            builder.addBodyParameter("service", "blcs");
            builder.addBodyParameter("cuid", cuid);
            builder.addBodyParameter("from", "na-android");
            builder.addBodyParameter("os", "android");
            builder.addBodyParameter("sv", sv);
            builder.addBodyParameter("page", page);
            builder.addBodyParameter("query", query);
            builder.addBodyParameter("response", response);
            builder.addBodyParameter("errno", errno);
            builder.addBodyParameter("reason", reason);
            execute(context, builder.build(), null);
        }
    }

    @Override
    protected final NetRequest.Builder createLogBuilder(String url) {
        return super.createLogBuilder(url);
    }
}
