/*
 * Sends a Volley request with a JSON body and parses the response as JSON. getHeaders lets
 * HttpManager put cookie, user agent, JSON content type and app headers into the inherited headers
 * map. It then applies tempHeaders onto a copy and returns that copy. getParams returns this
 * class's own postMap.
 */
package com.baidu.robot.framework.network.http;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.robot.thirdparty.volleyBd.AuthFailureError;
import com.baidu.robot.thirdparty.volleyBd.NetworkResponse;
import com.baidu.robot.thirdparty.volleyBd.Response;
import com.baidu.robot.thirdparty.volleyBd.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RobotJsonRequest extends JsonObjectRequest {

    public RobotJsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    public RobotJsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener, int timeOut) {
        super(method, url, jsonRequest, listener, errorListener);
        this.timeOut = timeOut;
    }

    /**
     * tempHeaders holds per-request headers that getHeaders merges over the defaults; the other
     * constructors do not set it.
     */
    public RobotJsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener, Map<String, OurHeader> headers, int timeOut) {
        super(method, url, jsonRequest, listener, errorListener);
        this.timeOut = timeOut;
        this.tempHeaders = headers;
    }

    /**
     * Starts empty, so getParams returns an empty map unless values are put in or setPostMap
     * replaces it. setPostMap(null) makes getParams return null.
     */
    private Map<String, String> postMap = new HashMap<String, String>();

    public Map<String, String> getPostMap() {
        return postMap;
    }

    @Override
    public void setPostMap(Map<String, String> postMap) {
        this.postMap = postMap;
    }

    /**
     * Replaces the map HttpManager writes into; getHeaders needs this map to be non-null, since it
     * copies it.
     */
    @Override
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                HttpManager.getInstance().hostAddHeaderJsonReq(headers, host);
            }
        }

        // Uses the same merge rule as RobotBodyRequest: isReplace replaces the value, otherwise it
        // appends with ";" for Cookie and " " for other keys. The merge goes into a copy of the map.
        Map<String, String> merged = new HashMap<String, String>(headers);
        for (Map.Entry<String, OurHeader> entry : tempHeaders.entrySet()) {
            String key = entry.getKey();
            OurHeader tempValue = entry.getValue();
            // Reads from headers rather than merged; the two agree because merged starts as a copy
            // and each key occurs once in tempHeaders.
            String value = headers.get(key);
            if (value == null) {
                value = "";
            }
            // E.g. Cookie "a=1" with a non-replace "b=2" becomes "a=1;b=2"; with isReplace it
            // becomes "b=2".
            if (!tempValue.isReplace) {
                value += TextUtils.isEmpty(value) ? "" : "Cookie".equals(key) ? ";" : " ";
                value += tempValue.value;
            } else {
                value = tempValue.value == null ? "" : tempValue.value;
            }
            merged.put(key, value.trim());
        }
        return merged;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return postMap;
    }

    @Override
    protected NetworkResponse getFakeNetworkResponse() {
        return null;
    }
}
