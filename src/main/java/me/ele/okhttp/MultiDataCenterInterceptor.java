/*
 * Adds an X-Shard header carrying the device's last known coordinates to outgoing OkHttp requests,
 * unless the request already has a value containing the loc= prefix. The interceptor asks its
 * ShardingHeaderProvider for a value on each request, and a null or empty answer leaves the
 * request unchanged. The shared INSTANCE reads its coordinates from BaseValueProvider.
 */
package me.ele.okhttp;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import me.ele.common.BaseValueProvider;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Multiple data center header.
 */
public class MultiDataCenterInterceptor implements Interceptor {
    private static final String PREFIX = "loc=";
    private static final String SHARDING_KEY = "X-Shard";
    private ShardingHeaderProvider provider;
    /**
     * Shared by every client that OkHttpFactory builds, so all of them send the same coordinate
     * header.
     */
    public static MultiDataCenterInterceptor INSTANCE = new MultiDataCenterInterceptor(new SingleLocationHeaderProvider());

    public MultiDataCenterInterceptor(ShardingHeaderProvider provider) {
        this.provider = provider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        List<String> keys = request.headers(SHARDING_KEY);
        // Every existing X-Shard value is checked, so a caller-set value such as loc=1.0,2.0 is
        // kept and no second one is added.
        if (!containsLocation(keys)) {
            String header = provider.onGetShardingHeader();
            if (!TextUtils.isEmpty(header)) {
                request = request.newBuilder()
                        .addHeader(SHARDING_KEY, header)
                        .build();
            }
        }

        return chain.proceed(request);
    }

    private boolean containsLocation(List<String> keys) {
        for (String key : keys) {
            if (key != null && key.contains(PREFIX)) {
                return true;
            }
        }
        return false;
    }

    public interface ShardingHeaderProvider {
        String onGetShardingHeader();
    }

    static class SingleLocationHeaderProvider implements ShardingHeaderProvider {

        @Override
        public String onGetShardingHeader() {
            float longitude = BaseValueProvider.getLastLongitude();
            float latitude = BaseValueProvider.getLastLatitude();

            // A zero in either coordinate counts as not yet known, so no header is produced. For
            // example, 121.5 and 31.2 give loc=121.5,31.2.
            if ((longitude == 0) || (latitude == 0)) {
                return null;
            }

            return PREFIX + longitude + "," + latitude;
        }
    }
}
