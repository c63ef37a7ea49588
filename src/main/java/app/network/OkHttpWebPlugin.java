/*
 * Sends one web request over OkHttp and reports its outcome through the inherited task callbacks.
 * The constructor stores the request fields. Then execute resolves cookie storage, calls onStart,
 * builds a client that shares a static dispatcher and connection pool, and assembles a GET or POST
 * carrying the caller's headers plus an X-Shard header. The call is queued asynchronously, and its
 * callback stores the status code, headers and body text in fields that the getters later read.
 */
package app.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.CookiePolicy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.ele.star.waimaihostutils.cookie.PersistentCookieManager;
import me.ele.star.waimaihostutils.cookie.PersistentCookieStore;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.HttpUtils;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.Header;

public class OkHttpWebPlugin extends HttpTask {

    public String url;
    public String method;
    public String contentType;
    public String body;
    public List<Header> headers;
    /**
     * Derived from url in setRequestParams; null when the parsed url has no host part.
     */
    public String host;

    public Context context;
    public final MediaType mediaType = MediaType.parse("charset=utf-8");

    /**
     * Holds the queued call so it stays reachable after execute returns.
     */
    public Call call;
    public PersistentCookieStore cookieStore;
    public PersistentCookieManager cookieJar;
    /**
     * Holds the whole response body as text once a response arrives; getTag turns a null or empty
     * value into an empty string.
     */
    public String tag;
    public int responseCode;
    public Headers responseHeaders;

    public OkHttpWebPlugin(HttpCallBack callback, Context context, String url, String method, String
            contentType, String body, List<Header> headers) {
        super(callback, context, url);

        if(UserSession.isLogin()){

        }

        this.context = context;
        setRequestParams(url, method, contentType, body, headers);
    }

    private void setRequestParams(String url, String method, String contentType, String body, List<Header> headers) {
        this.url = url;
        this.method = method;
        this.contentType = contentType;
        this.body = body;
        this.headers = headers;
        // The host is recomputed here so it always matches the url set in the same call.
        host = Uri.parse(this.url).getHost();

    }

    @Override
    public void execute() {
        // An empty or null url ends execution before onStart, so no callback of any kind fires.
        if (TextUtils.isEmpty(url))
            return;

        if (cookieStore == null) {
            cookieStore = PersistentCookieStore.getInstance(context.getApplicationContext());
        }

        // A shared cookie manager from HttpUtils wins when present; otherwise a new one accepts
        // every cookie and persists through the store resolved just above.
        cookieJar = HttpUtils.cookieStore;
        if (cookieJar == null) {
            cookieJar = new PersistentCookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);
        }
        onStart();

        Uri.parse(url).getPath();
        // Each execute builds a fresh client, but the dispatcher and connection pool come from
        // static fields, so all instances share threads and pooled connections.
        OkHttpClient client = new HttpClientBuilder(context)
                .createBuilder(url, AppConfig.isHttpDnsEnabled())
                .dispatcher(getDispatcher())
                .sslSocketFactory(TlsTrustConfig.getInstance().getSocketFactory(),TlsTrustConfig.getInstance().getTrustManager())
                .hostnameVerifier(new CertHostnameVerifier(Uri.parse(url).getHost()))
                .connectionPool(getConnectionPool())
                .cookieJar(new CookieJarAdapter(cookieJar))
                .build();

        Request.Builder builder = null;

        try {
            // The method match ignores case; any method other than GET or POST leaves builder null
            // and ends in processOnFailure below.
            if ("GET".equalsIgnoreCase(method)) {
                builder = new Request.Builder()
                        .get().url(url);

            } else if ("POST".equalsIgnoreCase(method)) {
                builder = new Request.Builder();
                if (!TextUtils.isEmpty(contentType)) {
                    builder.addHeader("Content-Type", contentType);
                }
                // An empty or null body is sent as an empty POST body.
                if (!TextUtils.isEmpty(body)) {
                    builder.post(RequestBody.create(mediaType, body));
                } else {
                    builder.post(RequestBody.create(mediaType, ""));
                }
                builder.url(url);
            }

            // Caller headers are added one by one, each in its own try, so a rejected name or
            // value is skipped without dropping the rest.
            if (!CommonUtils.isListEmpty(headers)) {
                for (Header header : headers) {
                    try {
                        builder.addHeader(header.getName(), header.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // header replaces any X-Shard value that the caller's list already added, so the
            // computed shard key always wins.
            builder.header("X-Shard", getShardKeyHeader());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (builder == null) {
            processOnFailure("WebPlugin_" + method, new IOException("Unsupported method: " + method));
            return;
        }

        call = client.newCall(builder.build());
        // Both callbacks run on an OkHttp worker thread, not on the thread that called execute.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                processOnFailure("WebPlugin_" + method, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    responseCode = response.code();
                    responseHeaders = response.headers();
                    // The fields are set before onSuccess so handlers can read the code, headers
                    // and body through the getters; string consumes the body, so it can be read
                    // only once.
                    tag = response.body().string();
                    onSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_PROCESS_RESPONSE, "WebPlugin_" + method, e, null);
                }
                response.body().close();
            }
        });
    }

    @Override
    public String getShardKeyHeader() {
        String headerValue = super.getShardKeyHeader();
        String _res = "";

        if (url != null && url.contains("shop_id")) {
            String[] _split = url.split("&");
            if (_split != null) {
                // Every segment containing the text shop_id is checked and the last one wins, so a
                // repeated parameter uses its final value.
                for (String s : _split) {
                    if (s != null && s.contains("shop_id")) {
                        _res = s;
                    }
                }
            }
        }
        if (!"".equals(_res)) {
            String[] _split2 = _res.split("=");
            if (_split2 != null && _split2.length > 1) {
                _res = _split2[1];
            } else {
                _res = "";
            }
            // A missing value or the literal text "null" drops the shop part entirely.
            if (!"".equals(_res) && !"null".equals(_res)) {
                _res = "shopid=" + _res;
            } else {
                _res = "";
            }
        }
        // A parent value that already names a shopid is returned unchanged, even if the url
        // carries a different one.
        if (!headerValue.contains("shopid")) {
            headerValue = ("".equals(_res) ? "" : _res + ";") + ("".equals(headerValue) ? "" : headerValue);
            if (headerValue.endsWith(";")) {
                headerValue = headerValue.substring(0, headerValue.length() - 1);
            }
        }
        return headerValue;
    }

    /**
     * Created lazily by the synchronized getters below and shared by every instance for the life
     * of the process.
     */
    public static ConnectionPool connectionPool;
    public static Dispatcher dispatcher;

    @Override
    public void processResponse(Response response) {
    }

    public String getTag() {
        return TextUtils.isEmpty(tag) ? "" : tag;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Headers getResponseHeaders() {
        return responseHeaders;
    }

    /**
     * Returns null when there is no context or no cache directory; otherwise it points at a fixed
     * file name under the cache directory without creating the file.
     */
    private File getCacheFile() {
        File file = null;
        if (context != null) {
            File cacheDir = context.getCacheDir();
            if (cacheDir != null)
                file = new File(cacheDir, "OkHttpResponseCacheWeb");
        }

        return file;
    }

    private static synchronized Dispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new Dispatcher();
        }

        return dispatcher;
    }

    private static synchronized ConnectionPool getConnectionPool() {
        if (connectionPool == null) {
            // Keeps up to 10 idle connections, each for at most three minutes.
            connectionPool = new ConnectionPool(10, 3, TimeUnit.MINUTES);
        }
        return connectionPool;
    }
}
