/*
 * Adds the three headers ex_r, ex_dc and ex_d to requests and sets the matching three values on
 * batch items. Each triple comes from ErisEntry.sneer, given the application, config.appKey,
 * config.appSecret and the request path plus any body. intercept serves single OkHttp requests,
 * onProcess serves segments flagged security(), and onItemReady serves batch items when an app key
 * is set. Failures are reported as NetworkLogReporter count logs and never stop intercept from
 * sending the request.
 */
package app.network;

import android.text.TextUtils;

import java.io.IOException;

import me.ele.android.enet.track.NetworkLogReporter;
import me.ele.android.enet.track.SlsCountLog;
import me.ele.uis.eris.ErisEntry;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.Buffer;

import retrofit2.BatchBody;
import retrofit2.Segment;
import retrofit2.SegmentProcessListener;

public class SignInterceptor implements me.ele.android.enet.http.batch.BatchItemCallback, Interceptor, SegmentProcessListener {

    /**
     * Lazily created shared instance. The constructor is private, so getInstance is the only way
     * to obtain one.
     */
    private static SignInterceptor instance;

    public static SignInterceptor getInstance() {
        if (instance == null) {
            instance = new SignInterceptor();
        }
        return instance;
    }

    private SignInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        try {
            final HttpUrl httpUrl = request.url();

            final String host = httpUrl.scheme() + "://" + httpUrl.host();
            final String url = httpUrl.toString();
            final String path = url.substring(host.length());

            String subpath = path;
            RequestBody body = request.body();

            // Lower-cased so the application/json check ignores case. A missing body or content
            // type gives an empty string.
            String contentType = body != null && body.contentType() != null
                    ? body.contentType().toString().toLowerCase() : "";

            // Only JSON bodies are appended. For other content types the input is the path alone.
            if (body != null && contentType.startsWith("application/json")) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                String requestBody = buffer.readString(Util.UTF_8);
                if (!TextUtils.isEmpty(requestBody)) {
                    subpath += requestBody;
                }
                buffer.close();
            }

            me.ele.android.enet.NetConfig config = me.ele.android.enet.NetCore.getInstance().getConfig();
            String[] signs = ErisEntry.sneer(me.ele.android.enet.NetCore.getInstance().getApplication(), config.appKey, subpath, config.appSecret);

            // A null result, or one whose length is not 3, adds no headers. It is counted under
            // error_code -100, noting the length or null.
            if (signs != null && signs.length == 3) {
                addHeader(builder, "ex_r", signs[0]);
                addHeader(builder, "ex_dc", signs[1]);
                addHeader(builder, "ex_d", signs[2]);
            } else {
                final String address = signs != null ? ("signs length is " + signs.length) : "signs is null";
                SlsCountLog.SlsCountLogBuilder builder1 = new SlsCountLog.SlsCountLogBuilder("Base",
                        "Base_Security").addExtra("error_code", (Object) "-100")
                        .addExtra("error_msg", (Object) address);
                NetworkLogReporter.reportCount(builder1.build());
            }

        } catch (Throwable ex) {
            // Any exception while preparing the headers is reported and swallowed. The request
            // continues with whatever headers were already added.
            SlsCountLog.SlsCountLogBuilder builder1 = new SlsCountLog.SlsCountLogBuilder("Base", "Base_Security").setThrowable(ex);
            NetworkLogReporter.reportCount(builder1.build());
        }

        // Reached on every path, so a failure in sneer never blocks the request.
        return chain.proceed(builder.build());
    }


    private void addHeader(Request.Builder builder, String key, String value) {
        if ((builder == null) || TextUtils.isEmpty(key)) {
            return;
        }
        // Unlike HeaderInterceptor, values are set as given, without stripping characters.
        builder.header(key, value);
    }


    @Override public void onProcess(BatchBody.SegmentRequest item, Segment segment) {
        // Only segments marked security() get values. Others pass through unchanged.
        if (segment.security()) {
            String url = item.getUrl();

            if (!TextUtils.isEmpty(item.getBody())) {
                url += item.getBody();
            }
            // signs is indexed directly, so a null or short result throws here and is caught and
            // reported like any other failure.
            try {
                me.ele.android.enet.NetConfig config = me.ele.android.enet.NetCore.getInstance().getConfig();
                String[] signs = ErisEntry.sneer(me.ele.android.enet.NetCore.getInstance().getApplication(), config.appKey, url, config.appSecret);
                item.setExr(signs[0]);
                item.setExdc(signs[1]);
                item.setExd(signs[2]);
            } catch (Throwable ex) {
                SlsCountLog.SlsCountLogBuilder builder = new SlsCountLog.SlsCountLogBuilder("Base", "Base_Security").setThrowable(ex);
                NetworkLogReporter.reportCount(builder.build());
            }
        }
    }

    @Override public void onItemReady(me.ele.android.enet.http.batch.BatchRequest.BatchRequestItem item) {
        String url = item.getUrl();
        me.ele.android.enet.NetConfig config = me.ele.android.enet.NetCore.getInstance().getConfig();
        // Batch items are signed only when config.appKey is non-empty. Otherwise the item is left
        // untouched.
        if (!TextUtils.isEmpty(config.appKey)) {
            if (!TextUtils.isEmpty(item.getBody())) {
                url += item.getBody();
            }

            // Same input and failure handling as onProcess, but the values are written through the
            // item's setExR, setExDc and setExD.
            try {
                String[] signs = ErisEntry.sneer(me.ele.android.enet.NetCore.getInstance().getApplication(), config.appKey, url, config.appSecret);
                item.setExR(signs[0]);
                item.setExDc(signs[1]);
                item.setExD(signs[2]);
            } catch (Throwable ex) {
                SlsCountLog.SlsCountLogBuilder builder = new SlsCountLog.SlsCountLogBuilder("Base", "Base_Security").setThrowable(ex);
                NetworkLogReporter.reportCount(builder.build());
            }
        }
    }

}
