package app.dialog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpTaskExecutor;
import com.baidu.lbs.waimai.waimaihostutils.PersistentCookieStore;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.util.EntityUtils;

/**
 * Sends the request through one shared executor and keeps the raw response's body, status code and
 * headers for the caller to read.
 */
public final class HttpRequestTask extends HttpTask {
    /**
     * All instances share this executor and its cookie store.
     */
    private static HttpTaskExecutor executor = new CookieTaskExecutor();
    private String url;
    private String method;
    private String contentType;
    private List<Header> headers;
    private String body;
    private String responseBody;
    private int responseStatusCode;
    private Header[] responseHeaders;

    public HttpRequestTask(HttpCallBack httpCallBack, Context context, String url, String method, String contentType, String body, List<Header> headers) {
        super(httpCallBack, context, url);
        this.url = url;
        this.method = method;
        this.contentType = contentType;
        this.body = body;
        this.headers = headers;
        Uri.parse(this.url).getHost();
    }

    public final String getResponseBody() {
        // Both null and empty give "".
        return TextUtils.isEmpty(this.responseBody) ? "" : this.responseBody;
    }

    public final int getResponseStatusCode() {
        return this.responseStatusCode;
    }

    public final Header[] getResponseHeaders() {
        return this.responseHeaders;
    }

    @Override
    protected final HttpTaskExecutor getExecutor() {
        return executor;
    }

    @Override
    public final HttpUriRequest getHttpUriRequest() {
        HttpUriRequest request = null;
        if (!TextUtils.isEmpty(this.url)) {
            try {
                if ("GET".equalsIgnoreCase(this.method)) {
                    request = new HttpGet(this.url);
                } else {
                    request = new HttpPost(this.url);
                }
                if (!Utils.isListEmpty(this.headers)) {
                    for (Header header : this.headers) {
                        request.setHeader(header);
                    }
                }
                // Only an explicit "POST", in any case, gets the content type and body; other
                // non-GET methods go out as POST without a body.
                if ("POST".equalsIgnoreCase(this.method)) {
                    if (!TextUtils.isEmpty(this.contentType)) {
                        request.setHeader("Content-Type", this.contentType);
                    }
                    if (!TextUtils.isEmpty(this.body)) {
                        ((HttpPost) request).setEntity(new StringEntity(this.body, "utf-8"));
                    }
                }
                // A BDUSS cookie for the domain root is added to the shared store each time a
                // request is built.
                BasicClientCookie basicClientCookie = new BasicClientCookie("BDUSS", PassportHelper.getBDUSS());
                basicClientCookie.setDomain("service.example");
                basicClientCookie.setPath("/");
                getCookieStore().addCookie(basicClientCookie);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return request;
    }

    /**
     * Intentionally empty; the response is handled in processOriginalResponse.
     */
    @Override
    public final void processResponse(HttpResponse httpResponse) {
    }

    @Override
    public final void processOriginalResponse(HttpResponse httpResponse) {
        HttpEntity httpEntity = null;
        try {
            // The body is buffered so it can be read fully before the entity is released in the
            // finally block.
            httpEntity = new BufferedHttpEntity(httpResponse.getEntity());
            this.responseBody = EntityUtils.toString(httpEntity, "UTF-8");
            // Status and headers are stored only after the body is read; after a failure they keep
            // their previous values (0 and null at first).
            this.responseStatusCode = httpResponse.getStatusLine().getStatusCode();
            this.responseHeaders = httpResponse.getAllHeaders();
            onSuccess();
        } catch (Exception e2) {
            // Any failure, including reading or decoding the body, is reported as PARSE_EXCEPTION.
            e2.printStackTrace();
            onException(HttpCallBack.EXCEPTION_TYPE.PARSE_EXCEPTION, e2);
        } finally {
            // Runs on both paths so the entity's content is released.
            if (httpEntity != null) {
                try {
                    httpEntity.consumeContent();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    private static final class CookieTaskExecutor extends HttpTaskExecutor {
        private CookieStore cookieStore = new PersistentCookieStore(WaimaiApplication.getInstance().getApplicationContext());

        public CookieTaskExecutor() {
            setCookieStore(this.cookieStore);
            // Selects HttpClient's browser-compatible cookie spec for this client.
            getHttpClient().getParams().setParameter("http.protocol.cookie-policy", "compatibility");
        }
    }
}
