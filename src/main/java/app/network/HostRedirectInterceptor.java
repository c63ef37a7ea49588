/*
 * An OkHttp interceptor that rewrites the host of requests aimed at three fixed service hosts,
 * depending on the AppConfig environment, before passing them down the chain. Debug builds and the
 * online environment send every request unchanged, as do requests to any other host. Test sends
 * matching requests to a fixed beta host, pre-online prefixes the host with "ppe-", and prod
 * substitutes AppConfig's self IP and port when one is set. The shared instance comes from
 * getInstance through a nested holder.
 */
package app.network;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostRedirectInterceptor implements Interceptor {

    public static class InstanceHolder {

        public static final HostRedirectInterceptor instance = new HostRedirectInterceptor();

        private InstanceHolder() {
            InstantFixClassMap.get(3304, 21422);
        }

        public static HostRedirectInterceptor getInstance() {
            IncrementalChange $change = InstantFixClassMap.get(3304, 21423);
            if ($change != null) {
                return (HostRedirectInterceptor) $change._access$dispatch(21423, new Object[0]);
            } else {
                return instance;
            }
        }
    }

    public static HostRedirectInterceptor getInstance() {
        IncrementalChange $change = InstantFixClassMap.get(3305, 21426);
        return $change == null ? InstanceHolder.getInstance()
                : (HostRedirectInterceptor) $change._access$dispatch(21426, new Object[0]);
    }

    private HostRedirectInterceptor() {
        InstantFixClassMap.get(3305, 21425);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        IncrementalChange $change = InstantFixClassMap.get(3305, 21427);
        if ($change != null) {
            return (Response) $change._access$dispatch(21427, new Object[]{this, chain});
        }

        // Checked first, so the environment branches below run only when the build is not debug
        // and isOnlineEnv() is false.
        if (AppConfig.isDebugBuild() || AppConfig.isOnlineEnv()) {
            return chain.proceed(chain.request());
        }

        Request original = chain.request();
        // A null request or URL is passed on as is. Host matching is exact, so subdomains of the
        // listed hosts are not redirected.
        if (original == null || original.url() == null
                || !isStarHost(original.url().host())) {
            return chain.proceed(chain.request());
        }

        HttpUrl originalUrl = original.url();
        // The builders copy the original request and URL, so only the host, and in prod the port,
        // change; scheme, path, query and headers are kept.
        Request.Builder request = original.newBuilder();
        HttpUrl.Builder newUrl = originalUrl.newBuilder();

        if (AppConfig.isTestEnv()) {
            // 测试
            newUrl.host("client-beta.service.example");
            // Every matching host maps to the same beta host, so service.example and
            // commit-client.service.example reach one server.
            request.url(newUrl.build());
            return chain.proceed(request.build());
        } else if (AppConfig.isPreOnlineEnv()) {
            // 预发布
            newUrl.host("ppe-" + originalUrl.host());
            // Example: client.service.example becomes ppe-client.service.example with the original
            // scheme, port and path.
            request.url(newUrl.build());
            return chain.proceed(request.build());
        } else if (AppConfig.isProdEnv()) {
            // 正式
            try {
                // With no self IP configured, the URL is rebuilt unchanged and prod behaves like a
                // pass-through.
                if (!TextUtils.isEmpty(AppConfig.getSelfIp())) {
                    newUrl.host(AppConfig.getSelfIp());
                    newUrl.port(AppConfig.getSelfPort());
                }

                request.url(newUrl.build());
                return chain.proceed(request.build());
            } catch (Exception e) {
                // Any exception in this block, including one thrown while proceeding with the
                // rewritten request, leads to a second attempt with the original request.
                return chain.proceed(chain.request());
            }
        }

        // Reached when no environment flag matched; the request goes out unchanged.
        return chain.proceed(chain.request());
    }

    /**
     * Rejects an empty host and the log host, comparing case-insensitively; every other host is
     * accepted.
     */
    private boolean isValidHost(String host) {
        IncrementalChange $change = InstantFixClassMap.get(3305, 21428);
        if ($change != null) {
            return (boolean) $change._access$dispatch(21428, new Object[]{this, host});
        }

        if (TextUtils.isEmpty(host) || "log.service.example".equalsIgnoreCase(host)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Case-insensitive exact match against three hosts. A null host returns false because
     * equalsIgnoreCase(null) is false.
     */
    private boolean isStarHost(String host) {

        IncrementalChange $change = InstantFixClassMap.get(3305, 21429);
        if ($change != null) {
            return (boolean) $change._access$dispatch(21429, new Object[]{this, host});
        }

        return "service.example".equalsIgnoreCase(host)
                || "client.service.example".equalsIgnoreCase(host)
                || "commit-client.service.example".equalsIgnoreCase(host);
    }
}
