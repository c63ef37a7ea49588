/*
 * Adds User-Agent and X-DeviceInfo headers to each request passing through, and adds an X-Shard
 * header when it is missing. Header values are first stripped of characters outside printable
 * ASCII.
 */
package app.network;

import android.app.Application;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor extends FallbackInterceptor {

    @Override
    protected Response interceptChain(Interceptor.Chain chain) throws IOException {
        Application app = me.ele.android.enet.NetCore.getInstance().getApplication();
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        addHeader(builder, "User-Agent", UserAgentProvider.getUserAgent(app));
        addHeader(builder, "X-DeviceInfo", DeviceInfo.getDeviceDescription(app));


        // A caller-set shard header is kept. Only a missing or empty one is replaced with the
        // default built by ShardHeader.
        if (TextUtils.isEmpty(request.header(ShardHeader.SHARD_HEADER))) {
            addHeader(builder, ShardHeader.SHARD_HEADER, ShardHeader.newBuilder().build());
        }

        return chain.proceed(builder.build());
    }

    void addHeader(Request.Builder builder, String key, String value) {
        if ((builder == null) || TextUtils.isEmpty(key)) {
            return;
        }
        // header() replaces any existing values under the same name rather than adding another.
        builder.header(key, stripNonAscii(value));
    }

    private String stripNonAscii(String string) {
        // Keeps only printable ASCII. For example, "Café 1.0" plus a trailing newline becomes "Caf
        // 1.0". Null or empty input is returned as is.
        if (!TextUtils.isEmpty(string)) {
            // range 0x20 ~ 0x7E
            return string.replaceAll("[^\\x20-\\x7E]", "");
        }
        return string;
    }

}
