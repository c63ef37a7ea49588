/*
 * Static steps that CallTask applies to a raw request before sending it. checkThrottle runs first
 * and may stop the request with a failure, based on the rate limiter's answer for the URL path.
 * applyCommonHeaders then adds the user agent, device info and, when needed, an X-Shard header;
 * when an app key is configured it also adds signature headers computed over the URL and any JSON
 * body. Signing problems are reported as count logs and do not stop the request.
 */
package me.ele.android.enet.networksdk;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import app.network.DeviceInfo;
import app.network.RateLimiter;
import app.network.RawHeader;
import app.network.RawRequest;
import app.network.ShardHeader;
import app.network.UserAgentProvider;

import java.io.ByteArrayOutputStream;
import java.util.List;

import me.ele.android.enet.ApiResponse;
import me.ele.android.enet.Constants2;
import me.ele.android.enet.NetConfig;
import me.ele.android.enet.NetCore;
import me.ele.android.enet.track.NetworkLogReporter;
import me.ele.android.enet.track.SlsCountLog;
import me.ele.android.enet.biz.ErrorBody;
import me.ele.android.enet.biz.ResponseFactory;
import me.ele.uis.eris.ErisEntry;

class RequestHelper {

    /**
     * Returns a 500 failure with a TOO_MANY_REQUESTS body when isAllowed returns false for the
     * encoded path, and null otherwise. Any exception also gives null, so the request goes ahead.
     * The failure has no headers, so getHeader on it returns an empty string.
     */
    static <T> ApiResponse<T> checkThrottle(RawRequest rawRequest) {
        try {
            // Only the encoded path is checked, so the query string and host do not change the
            // rate-limit key.
            Uri parse = Uri.parse(rawRequest.getUrl());
            boolean allowed = RateLimiter.getInstance().isAllowed(parse.getEncodedPath());
            if (!allowed) {
                ErrorBody errorBody = new ErrorBody("TOO_MANY_REQUESTS", "网络在开小差...");
                return ResponseFactory.failure(500,
                        new NetworkNetException(500, errorBody,
                                null));
            }
            return null;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Config and application come from the NetCore singleton. Signing runs after the other headers
     * are added and covers only the URL and body, not the headers.
     */
    static void applyCommonHeaders(RawRequest rawRequest) {
        Application application = NetCore.getInstance().getApplication();
        rawRequest.addHeader("User-Agent", UserAgentProvider.getUserAgent(application));
        rawRequest.addHeader("X-DeviceInfo", DeviceInfo.getDeviceDescription(application));

        if (needAddXShard(rawRequest.getHeaders())) {
            rawRequest.addHeader("X-Shard", ShardHeader.newBuilder().build());
        }

        // applySignature
        if (!TextUtils.isEmpty(NetCore.getInstance().getConfig().appKey)) {
            applySignature(application, rawRequest);
        }

    }

    /**
     * The signed content is the URL followed by the body text when the content type, lowercased,
     * starts with application/json, so "application/json; charset=utf-8" qualifies; otherwise it
     * is the URL alone. ErisEntry.sneer must return exactly three strings, which become ex_r,
     * ex_dc and ex_d in that order.
     */
    private static void applySignature(Application application, RawRequest rawRequest) {
        try {
            String url = rawRequest.getUrl();
            String contentType = rawRequest.getBody() != null ? rawRequest.getBody()
                    .getContentType().toLowerCase() : "";
            String body = null;
            if (contentType.startsWith("application/json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The entry is written into a byte stream because its bytes are read back through
                // writeTo here.
                rawRequest.getBody().writeTo(out);
                body = out.toString(Constants2.CHARSET.name());
                out.close();
            }

            // An empty JSON body signs the URL alone, the same as a non-JSON request.
            String content = TextUtils.isEmpty(body) ? url : url + body;
            // 账户信息
            NetConfig config = NetCore.getInstance().getConfig();
            String[] signs =
                    ErisEntry.sneer(application, config.appKey, content,
                            config.appSecret);
            if (signs != null && signs.length == 3) {
                rawRequest.addHeader("ex_r", signs[0]);
                rawRequest.addHeader("ex_dc", signs[1]);
                rawRequest.addHeader("ex_d", signs[2]);
            } else {
                // Both wrong-result cases report error code -100, and only the message differs
                // between null and a wrong length.
                SlsCountLog log;
                if (signs == null) {
                    log = new SlsCountLog.SlsCountLogBuilder("Base", "Base_Security")
                            .addExtra("error_code", (Object) "-100")
                            .addExtra("error_msg", (Object) "signs is null")
                            .build();
                } else {
                    log = new SlsCountLog.SlsCountLogBuilder("Base", "Base_Security")
                            .addExtra("error_code", (Object) "-100")
                            .addExtra("error_msg",
                                    (Object) ("signs length is " + signs.length))
                            .build();
                }
                NetworkLogReporter.reportCount(log);
            }
        } catch (Throwable e) {
            SlsCountLog log = new SlsCountLog.SlsCountLogBuilder("Base", "Base_Security")
                    .setThrowable(e)
                    .build();
            NetworkLogReporter.reportCount(log);
        }
    }

    // Without a header list no X-Shard header is added.
    private static boolean needAddXShard(List<RawHeader> headers) {
        if (headers == null) {
            return false;
        }
        // Only an X-Shard header with a non-empty value counts, and the name match is
        // case-sensitive, so a header with an empty value still leads to a new one being added.
        boolean hasXShard = false;
        int count = headers.size();
        for (int i = 0; i < count; i++) {
            RawHeader header = headers.get(i);
            if (header != null && "X-Shard".equals(header.getName()) && !TextUtils
                    .isEmpty(header.getValue())) {
                hasXShard = true;
            }
        }
        return !hasXShard;
    }

}
