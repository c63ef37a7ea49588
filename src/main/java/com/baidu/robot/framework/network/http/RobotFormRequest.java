/*
 * Sends a Volley request whose body is either a raw form string or a JSON object, and parses the
 * response as JSON. A set form body replaces the JSON body, and POST requests declare a
 * form-urlencoded content type. getHeaders first lets HttpManager add cookie, user agent and app
 * headers to the inherited headers map. It then merges the per-request tempHeaders into a copy and
 * returns that copy.
 */
package com.baidu.robot.framework.network.http;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.robot.thirdparty.volleyBd.AuthFailureError;
import com.baidu.robot.thirdparty.volleyBd.Response;
import com.baidu.robot.thirdparty.volleyBd.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RobotFormRequest extends JsonObjectRequest {
    /**
     * Raw request body; when it is empty or null, getBody falls back to the JSON body.
     */
    private String mFormBody;

    public String getmFormBody() {
        return mFormBody;
    }

    public void setmFormBody(String mFormBody) {
        this.mFormBody = mFormBody;
    }

    /**
     * Constructors assign only the inherited fields they take; timeOut and tempHeaders otherwise
     * keep their superclass values.
     */
    public RobotFormRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener, int timeOut) {
        super(method, url, jsonRequest, listener, errorListener);
        this.timeOut = timeOut;
    }

    public RobotFormRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener, int timeOut, String formBody) {
        super(method, url, jsonRequest, listener, errorListener);
        this.timeOut = timeOut;
        mFormBody = formBody;
    }

    public RobotFormRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener, int timeOut, String formBody,
                            Map<String, OurHeader> headers) {
        super(method, url, jsonRequest, listener, errorListener);
        this.timeOut = timeOut;
        mFormBody = formBody;
        this.tempHeaders = headers;
    }

    public RobotFormRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener, String formBody) {
        super(method, url, jsonRequest, listener, errorListener);
        mFormBody = formBody;
    }

    public RobotFormRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        // Method value 1 is Volley's POST, which gets form encoding; other methods keep the JSON
        // content type.
        return getMethod() == 1 ?
                "application/x-www-form-urlencoded" : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() {
        byte[] b;
        try {
            // Encodes the form string as UTF-8. The catch falls back to the JSON body, though
            // every Java runtime supports UTF-8.
            b = TextUtils.isEmpty(mFormBody) ? super.getBody() : mFormBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            b = super.getBody();
        }
        return b;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                // Adds to the shared headers map in place, so those entries stay on the request
                // between calls.
                HttpManager.getInstance().hostAddHeaderFormReq(headers, host);
            }
        }

        // Uses the same merge rule as RobotBodyRequest, merging into a copy so values from
        // earlier calls do not build up in the shared map.
        Map<String, String> merged = new HashMap<String, String>(headers);
        for (Map.Entry<String, OurHeader> entry : tempHeaders.entrySet()) {
            String key = entry.getKey();
            OurHeader tempValue = entry.getValue();
            String value = merged.get(key);
            if (value == null) {
                value = "";
            }
            // Without isReplace the value is appended: Cookie "a=1" plus "b=2" gives "a=1;b=2",
            // User-Agent "UA1" plus "ext" gives "UA1 ext", and with no prior value the result is
            // just "b=2".
            if (!tempValue.isReplace) {
                value += TextUtils.isEmpty(value) ? "" : "Cookie".equals(key) ? ";" : " ";
                value += tempValue.value;
            } else {
                // With isReplace the prior value is dropped, and a null replacement becomes an
                // empty header.
                value = tempValue.value == null ? "" : tempValue.value;
            }
            merged.put(key, value.trim());
        }
        return merged;
    }
}
