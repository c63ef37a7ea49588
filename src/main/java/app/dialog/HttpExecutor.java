/*
 * Sends a NetRequest synchronously through Apache HttpClient and packs the outcome into a
 * ResultModel. The constructor builds a thread-safe connection manager with plain and TLS schemes,
 * fixed timeouts and pool limits, then attaches request and response interceptors. sendRequest
 * runs on the calling thread and reads the whole body as UTF-8. It stores that body as the
 * response on status 200 and as the reason on any other status. The nested wrapper presents a
 * gzip-compressed entity as its decompressed stream.
 */
package app.dialog;

import com.baidu.waimai.link.model.NetRequest;
import com.baidu.waimai.link.model.ResultModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;
import org.apache.http.util.EntityUtils;

public final class HttpExecutor {
    private DefaultHttpClient client;
    /**
     * Used for both the per-route limit and, as the literal 10, the total limit, so one host can
     * take the whole pool.
     */
    private static int maxConnectionsPerRoute = 10;
    /**
     * Serves as the wait for a pooled connection, the socket read timeout and the connect timeout
     * alike.
     */
    private static int timeoutMillis = 120000;
    /**
     * One synchronized context per executor, reused across every request it sends.
     */
    private final HttpContext httpContext = new SyncBasicHttpContext(new BasicHttpContext());
    final Map<String, String> headers = new HashMap<>();

    public HttpExecutor() {
        // 5个线程的线程池
        int numThreads = 5;
        ExecutorService tp = Executors.newFixedThreadPool(numThreads);
        BasicHttpParams params = new BasicHttpParams();
        ConnManagerParams.setTimeout(params, timeoutMillis);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(maxConnectionsPerRoute));
        ConnManagerParams.setMaxTotalConnections(params, 10);
        HttpConnectionParams.setSoTimeout(params, timeoutMillis);
        HttpConnectionParams.setConnectionTimeout(params, timeoutMillis);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        SchemeRegistry registry = new SchemeRegistry();
        // Only these two schemes are registered, so a URL with any other scheme fails in execute
        // and ends up as the exception text in the reason.
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, registry);
        client = new DefaultHttpClient(manager, params);
        // The request interceptor receives this executor itself rather than a copy of any of its
        // state.
        client.addRequestInterceptor(new RequestHeaderInterceptor(this));
        client.addResponseInterceptor(new ResponseInterceptor());
    }

    /**
     * Always returns a ResultModel carrying the URL. The response is set only for status 200 with
     * a body; otherwise the body, or on an exception the exception text, goes to the reason.
     */
    public final ResultModel sendRequest(NetRequest request) {
        HttpEntity httpEntity = null;
        ResultModel resultModel = new ResultModel();
        resultModel.setUrl(request.getUrl());

        try {
            HttpResponse httpResponse = this.client.execute(request.buildRequest(), this.httpContext);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                HttpEntity entity = httpResponse.getEntity();
                if (entity != null) {
                    // Buffering reads the body into memory, so the string conversion below does
                    // not depend on the live connection stream.
                    httpEntity = new BufferedHttpEntity(entity);
                    String content = null;
                    content = EntityUtils.toString(httpEntity, "UTF-8");
                    resultModel.setResponse(content);
                }
            } else {
                HttpEntity entity = httpResponse.getEntity();
                if (entity != null) {
                    httpEntity = new BufferedHttpEntity(entity);
                    String reason = EntityUtils.toString(httpEntity, "UTF-8");
                    resultModel.setReason(reason);
                }
            }

            // The status code becomes errno as text, for example "404". When execute throws, this
            // line is skipped and errno stays unset.
            resultModel.setErrno("" + httpResponse.getStatusLine().getStatusCode());
        } catch (Exception e) {
            resultModel.setReason(e.toString());
        } finally {
            // Consuming the buffered entity releases its resources; when no entity was read there
            // is nothing to release.
            if (httpEntity != null) {
                try {
                    httpEntity.consumeContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return resultModel;
    }

    // Wraps an entity whose content is GZIP-compressed and exposes the decompressed stream.
    static final class GzipHttpEntity extends HttpEntityWrapper {
        public GzipHttpEntity(HttpEntity entity) {
            super(entity);
        }

        @Override
        public final InputStream getContent() throws IOException {
            // Each call wraps a fresh stream from the wrapped entity, so the gzip header is read
            // anew every time.
            return new GZIPInputStream(this.wrappedEntity.getContent());
        }

        @Override
        public final long getContentLength() {
            // The decompressed size is unknown until the stream is read, so the length is reported
            // as -1.
            return -1L;
        }
    }
}
