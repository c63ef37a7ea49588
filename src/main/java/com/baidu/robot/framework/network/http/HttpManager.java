/*
 * Fills HTTP request headers and keeps one shared Volley request queue. The request classes call a
 * hostAddHeader method from getHeaders with their URL's host. Each of those goes through
 * addHeader, which puts a cookie, user agent and app id/key into the given map in place.
 * getInstance and getRequestQueue create their objects lazily on first call.
 */
package com.baidu.robot.framework.network.http;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.sdkverify.SdkVerifyManager;
import com.baidu.robot.thirdparty.volleyBd.RequestQueue;
import com.baidu.robot.thirdparty.volleyBd.VolleyError;
import com.baidu.robot.thirdparty.volleyBd.toolbox.Volley;

import gpt.ExceptionLogger;

import java.util.Map;

public class HttpManager {
    private static final String USER_AGENT = "User-Agent";
    private static final String APP_KEY = "appkey";
    private static final String APP_ID = "appid";
    private static final String COOKIES = "Cookie";
    private static final String CONTENT_TYPE = "Content-Type";
    private static volatile HttpManager mInstance = null;
    private RequestQueue requestQueue;

    /**
     * The volatile field lets threads that read it outside the lock see the instance built inside
     * it.
     */
    public static HttpManager getInstance() {
        if (mInstance == null) {
            synchronized (DuerSDKImpl.class) {
                if (mInstance == null) {
                    mInstance = new HttpManager();
                }
            }
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(DuerSDKImpl.getInstance().getmContext());
        }
        return requestQueue;
    }

    public void onErrorResponse(BaseResponse response, VolleyError error) {

    }

    /**
     * Cancels only requests tagged with this class's full name.
     */
    public void onCancel() {
        if (requestQueue != null) {
            requestQueue.cancelAll(getClass().getName());
        }
    }

    public void hostAddHeaderStringReq(Map<String, String> headers, String host) {
        addHeader(headers, host);
        headers.put(CONTENT_TYPE, "application/json");
    }

    public void hostAddHeaderJsonReq(Map<String, String> headers, String host) {
        addHeader(headers, host);
        headers.put(CONTENT_TYPE, "application/json");
    }

    /**
     * No Content-Type is set here; form requests supply theirs through getBodyContentType.
     */
    public void hostAddHeaderFormReq(Map<String, String> headers, String host) {
        addHeader(headers, host);
    }

    /**
     * Overwrites existing keys in the caller's map. Any exception is logged and swallowed, which
     * leaves only the headers put before it.
     */
    private void addHeader(Map<String, String> headers, String host) {
        try {
            if (!TextUtils.isEmpty(host)) {
                String cookies = "";
                // Hosts with this suffix get only the login token, e.g. token abc gives
                // "BDUSS=abc;"; other hosts get the WebView cookie store's cookies for that host.
                if (host.endsWith(".baidu.com")) {
                    if (!TextUtils.isEmpty(DuerSDKImpl.getLogin().getBduss())) {
                        cookies = "BDUSS=" + DuerSDKImpl.getLogin().getBduss() + ";";
                        headers.put(COOKIES, cookies);
                    }
                } else {
                    cookies = CookieManager.getInstance().getCookie(host);
                    if (!TextUtils.isEmpty(cookies)) {
                        headers.put(COOKIES, cookies);
                    }
                }

            }
            // The extended agent comes first, then the base one, with no separator.
            String userAgent = DuerSDKImpl.getSdkConfig().getExtendUserAgent()
                    + DuerSDKImpl.getSdkConfig().getUserAgent();
            if (!TextUtils.isEmpty(userAgent)) {
                headers.put(USER_AGENT, userAgent);
            }
            String appId = SdkVerifyManager.getInstance().getAppId();
            headers.put(APP_ID, appId);
            headers.put(APP_KEY, SdkVerifyManager.getInstance().getAppKey());
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

}
