package com.baidu.robot.framework.network.http;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.robot.thirdparty.volleyBd.AuthFailureError;
import com.baidu.robot.thirdparty.volleyBd.NetworkResponse;
import com.baidu.robot.thirdparty.volleyBd.Request;
import com.baidu.robot.thirdparty.volleyBd.Response;
import com.baidu.robot.thirdparty.volleyBd.toolbox.StringRequest;

import java.util.Map;

/**
 * StringRequest that sends a caller-supplied raw byte body labelled application/json. Its headers
 * come from HttpManager, merged with tempHeaders.
 */
public class RobotBodyRequest extends StringRequest {
    private byte[] body;

    @Override
    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    /**
     * Creates a new request with the given method (one of the values from
     * {@link com.baidu.robot.thirdparty.volleyBd.Request.Method}),
     * URL, and the {@link Response.Listener} to receive the result.
     *
     * @param method        the request {@link Request.Method} to use
     * @param listener      Listener to receive the String response
     * @param errorListener Error listener, or null to ignore errors
     * @param url           URL to fetch the string at
     */
    public RobotBodyRequest(int method, String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public RobotBodyRequest(int method, String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener, int timeOut) {
        super(method, url, listener, errorListener);
        // The constructors that take no timeout leave timeOut at its inherited value.
        this.timeOut = timeOut;
    }

    public RobotBodyRequest(int method, String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener, Map<String, OurHeader> headers, int timeOut) {
        super(method, url, listener, errorListener);
        this.timeOut = timeOut;
        this.tempHeaders = headers;
    }

    public Map<String, String> getPostMap() {
        return postMap;
    }

    @Override
    public void setPostMap(Map<String, String> postMap) {
        this.postMap = postMap;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Creates a new GET request.
     *
     * @param url           URL to fetch the string at
     * @param listener      Listener to receive the String response
     * @param errorListener Error listener, or null to ignore errors
     */
    public RobotBodyRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                            int timeOut) {
        // Creates a GET request.
        super(url, listener, errorListener);
        this.timeOut = timeOut;
    }


    /**
     * Creates a new GET request.
     *
     * @param url           URL to fetch the string at
     * @param listener      Listener to receive the String response
     * @param errorListener Error listener, or null to ignore errors
     */
    public RobotBodyRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The map is cleared on each call, so repeated calls start again from the manager defaults
        // and do not pile up appended values.
        if (headers != null) {
            headers.clear();
        }
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                // The JSON variant also sets Content-Type to application/json.
                HttpManager.getInstance().hostAddHeaderJsonReq(headers, host);
            }
        }

        // tempHeaders must be non-null here. An entry with isReplace replaces the default value.
        // Otherwise its value is appended after ";" for Cookie and after " " for other keys, then
        // trimmed. Example: a default "UA1" plus "ext" gives "UA1 ext".
        for (Map.Entry<String, OurHeader> entry : tempHeaders.entrySet()) {
            String key = entry.getKey();
            OurHeader tempValue = entry.getValue();
            String value = headers.get(key);
            // A header with no default counts as empty, and "v" is then sent with no separator.
            if (value == null) {
                value = "";
            }
            if (!tempValue.isReplace) {
                value += TextUtils.isEmpty(value) ? "" : "Cookie".equals(key) ? ";" : " ";
                value += tempValue.value;
            } else {
                value = tempValue.value == null ? "" : tempValue.value;
            }
            headers.put(key, value.trim());
        }
        return headers;
    }

    @Override
    public void addHeadersValue(String header, String headerValue) {
        // Ignored while the headers map is null.
        if (null != headers) {
            headers.put(header, headerValue);
        }
    }

    public void addPostValue(String header, String headerValue) {
        if (null != postMap) {
            postMap.put(header, headerValue);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return super.parseNetworkResponse(response);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return postMap;
    }

}
