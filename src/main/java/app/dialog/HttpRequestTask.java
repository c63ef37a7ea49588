/*
 * Sends a single HTTP request asynchronously through the OkHttp client supplied by HttpTask and
 * reports the outcome through the inherited callbacks. The constructor attaches the BDUSS cookie.
 * execute builds the request, calls onStart and enqueues it. OkHttp's callback thread then runs
 * processResponse, which fills the response fields before calling onSuccess. Read the getters only
 * after onSuccess; until then they return "", 0 and null.
 */
package app.dialog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Sends the request with the given method, headers and body through the task's client, and keeps
 * the raw response's body, status code and headers for the caller to read, whatever the code.
 */
public final class HttpRequestTask extends HttpTask {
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
        // The task's cookie jar sends the BDUSS cookie with the request.
        addCookie("BDUSS", PassportHelper.getBDUSS());
    }

    /**
     * Maps both null and an empty body to "".
     */
    public final String getResponseBody() {
        return TextUtils.isEmpty(this.responseBody) ? "" : this.responseBody;
    }

    public final int getStatusCode() {
        return this.responseStatusCode;
    }

    public final Header[] getResponseHeaders() {
        return this.responseHeaders;
    }

    @Override
    public final void execute() {
        OkHttpClient client = getClient();
        // Returns without calling any callback, so a missing client or an empty URL ends the task
        // silently.
        if (client == null || TextUtils.isEmpty(this.url)) {
            return;
        }
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(this.url);
            // builder.header replaces any earlier value with the same name, so for duplicate names
            // in the list only the last one is sent.
            if (!Utils.isListEmpty(this.headers)) {
                for (Header header : this.headers) {
                    builder.header(header.getName(), header.getValue());
                }
            }
            // The method is compared ignoring case. Any method other than GET goes out as POST;
            // for example "PUT" or null is sent as a POST with an empty body and no media type.
            if ("GET".equalsIgnoreCase(this.method)) {
                builder.get();
            } else {
                boolean post = "POST".equalsIgnoreCase(this.method);
                // MediaType.parse returns null for a malformed content type, and the body is then
                // sent without one.
                MediaType type = post && !TextUtils.isEmpty(this.contentType) ? MediaType.parse(this.contentType) : null;
                builder.post(RequestBody.create(type, post && !TextUtils.isEmpty(this.body) ? this.body : ""));
            }
            request = builder.build();
        } catch (Exception e2) {
            e2.printStackTrace();
            // Build errors, such as an unparseable URL rejected by Request.Builder.url, are
            // reported as PARSE_EXCEPTION, and onStart is never called.
            onException(HttpCallBack.EXCEPTION_TYPE.PARSE_EXCEPTION, "HttpRequestTask", e2, null);
            return;
        }
        onStart();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers transport failures only; HTTP error statuses arrive in onResponse.
                processOnFailure("HttpRequestTask", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    processResponse(response);
                } finally {
                    // Closing in finally releases the connection even if processResponse throws.
                    response.close();
                }
            }
        });
    }

    @Override
    public final void processResponse(Response response) {
        try {
            // string() reads the whole body into memory and consumes it, so it can be read only
            // once.
            this.responseBody = response.body() != null ? response.body().string() : "";
            this.responseStatusCode = response.code();
            // Copies the headers in order and keeps repeats; two Set-Cookie headers become two
            // entries.
            Header[] all = new Header[response.headers().size()];
            for (int i = 0; i < all.length; i++) {
                all[i] = new BasicHeader(response.headers().name(i), response.headers().value(i));
            }
            this.responseHeaders = all;
            // Called for every status code, 404 and 500 included; callers must check
            // getStatusCode.
            onSuccess();
        } catch (Exception e2) {
            e2.printStackTrace();
            onException(HttpCallBack.EXCEPTION_TYPE.PARSE_EXCEPTION, "HttpRequestTask", e2, null);
        }
    }
}
