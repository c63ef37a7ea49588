/*
 * Builds the JSON payloads a page inside a WebView reads through a JavaScript bridge, and pushes
 * results back by loading javascript: URLs. Device, location, user, network and status replies are
 * assembled as JSONObjects, and each builder swallows exceptions, returning whatever fields were
 * set before a failure. sendHttpRequest turns a page's request description into an HttpRequestTask
 * whose callback is tied to a callback name and WebView, and buildHttpResponse shapes the reply.
 * notifySingle and notifyCallback pass their text through escapeJs before embedding it in
 * single-quoted script arguments. share turns two share descriptions into objects for a share
 * dialog.
 */
package com.baidu.lbs.waimai.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.android.common.util.CommonParam;
import com.baidu.lbs.waimai.net.http.task.json.ShopAddressTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.NetMonitor;
import com.baidu.lbs.waimai.waimaihostutils.NetworkStatus;
import com.baidu.lbs.waimai.waimaihostutils.SystemUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.widget.WXShareDialog;
import com.baidu.lbs.waimai.wxapi.ShareImageData;
import com.baidu.lbs.waimai.wxapi.WebpageShareInfo;
import com.baidu.sapi2.result.GetUserInfoResult;

import app.dialog.HttpRequestTask;
import app.dialog.LocationHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public final class BridgeJsonHelper {

    /**
     * Chooses the share payload by shareType. An absent type counts as 0 and gives a webpage share
     * built from imageUrl, title, description and linkUrl. Any other value gives an image share
     * that reads only bigImageUrl. A null argument throws here, and share's catch absorbs it.
     */
    private static Object buildShareObject(JSONObject shareJson) {
        int shareType = shareJson.optInt("shareType", 0);
        if (shareType == 0) {
            String image = WMUtils.getValue(shareJson, "imageUrl");
            String title = WMUtils.getValue(shareJson, "title");
            String desc = WMUtils.getValue(shareJson, "description");
            String url = WMUtils.getValue(shareJson, "linkUrl");
            // The constructor takes description before title, the reverse of the order the values
            // were read in.
            return new WebpageShareInfo(image, desc, title, url);
        } else {
            String image = WMUtils.getValue(shareJson, "bigImageUrl");
            return new ShareImageData(image);
        }
    }

    /**
     * Combines the device and location snapshots under two keys and returns them as one JSON
     * string for the page.
     */
    public static String buildAppInfoJson(Activity activity) {
        JSONObject body = new JSONObject();
        try {
            body.put("WMAppDevice", BridgeJsonHelper.buildDeviceJson(activity));
            body.put("WMAppLocation", BridgeJsonHelper.buildLocationJson());
        } catch (Exception e) {
            // ignore
        }
        return body.toString();
    }

    /**
     * Mixes two sources. cityId, address, lng and lat come from the shared address-params
     * singleton. locLng and locLat come from LocationHelper.
     */
    public static JSONObject buildLocationJson() {
        JSONObject location = new JSONObject();
        ShopAddressTask.CallbackAddressParams p = ShopAddressTask.CallbackAddressParams.getInstance();
        try {
            // Empty or missing city and address values are sent as "" so the keys are always
            // present.
            location.put("cityId", Utils.isEmpty(p.getCityId()) ? "" : p.getCityId());
            location.put("address", Utils.isEmpty(p.getAddressName()) ? "" : p.getAddressName());
            location.put("locLng", LocationHelper.getInstance().getLongitude());
            location.put("locLat", LocationHelper.getInstance().getLatitude());
            // Concatenating with "" sends lng and lat as strings, so a value of 116.4 arrives as
            // "116.4". locLng and locLat keep whatever type their getters return.
            location.put("lng", "" + p.getLng());
            location.put("lat", "" + p.getLat());
        } catch (Exception e) {
            // ignore
        }
        return location;
    }

    /**
     * Wraps the current network type in a status-1 reply under "result", so a page sees
     * {"status":1,"result":{"network":...}}.
     */
    public static JSONObject buildNetworkJson(Context context) {
        JSONObject body = successResponse();
        try {
            NetMonitor monitor = NetMonitor.getInstance(context);
            NetworkStatus s = monitor.getStatus();
            body.put("result", buildNetworkStatusJson(s));
        } catch (Exception e) {
            // ignore
        }
        return body;
    }

    /**
     * Collapses the status into three labels. Wifi gives "wifi", and 2G, 3G and 4G all give
     * "mobile".
     */
    private static JSONObject buildNetworkStatusJson(NetworkStatus s) {
        JSONObject status = new JSONObject();
        try {
            if (s == NetworkStatus.Wifi) {
                status.put("network", "wifi");
            } else if (s == NetworkStatus.ThreeG) {
                status.put("network", "mobile");
            } else if (s == NetworkStatus.TwoG) {
                status.put("network", "mobile");
            } else if (s == NetworkStatus.FourG) {
                status.put("network", "mobile");
            } else {
                // Any other status, including null, is reported as "unreachable".
                status.put("network", "unreachable");
            }
        } catch (Exception e) {
            // ignore
        }
        return status;
    }

    /**
     * Always returns both userInfo and errorInfo keys. A null result gives two empty objects, so
     * the page can read the keys without checking for them.
     */
    public static JSONObject buildUserInfoJson(GetUserInfoResult result) {
        JSONObject body = new JSONObject();
        try {
            JSONObject userInfo = new JSONObject();
            JSONObject errorInfo = new JSONObject();
            if (result == null) {
                body.put("userInfo", userInfo);
                body.put("errorInfo", errorInfo);
            } else {
                userInfo.put("username", result.username);
                userInfo.put("displayname", result.displayname);
                userInfo.put("uid", result.uid);
                userInfo.put("secureMobile", result.secureMobile);
                userInfo.put("secureEmail", result.secureEmail);
                userInfo.put("portrait", result.portrait);
                userInfo.put("portraitSign", result.portraitSign);
                userInfo.put("isInitialPortrait", result.isInitialPortrait);
                userInfo.put("havePwd", result.havePwd);
                userInfo.put("incompleteUser", result.incompleteUser);
                errorInfo.put("resultCode", result.getResultCode());
                errorInfo.put("resultMsg", result.getResultMsg());
                body.put("userInfo", userInfo);
                body.put("errorInfo", errorInfo);
            }
        } catch (Exception e) {
            // ignore
        }
        return body;
    }

    /**
     * Reads url, type, contentType and rawData from the page's request and copies the non-empty
     * header pairs. It then starts an asynchronous task whose callback holds the callback name and
     * WebView. Any exception is printed, and no task is started.
     */
    public static void sendHttpRequest(Activity activity, JSONObject httpRequest, String callbackName,
                                        WebView webView) {

        try {
            String url = WMUtils.getValue(httpRequest, "url");
            String httpMethod = WMUtils.getValue(httpRequest, "type");
            String contentType = WMUtils.getValue(httpRequest, "contentType");
            String body = WMUtils.getValue(httpRequest, "rawData");

            List<Header> headers = new ArrayList<Header>();
            JSONObject headerJson = httpRequest.optJSONObject("header");
            if (headerJson != null) {
                Iterator<String> iterator = headerJson.keys();
                String key;
                // value outlives each pass. A blank key is still dropped by the second check
                // below, so a stale value is never attached to it.
                String value = "";
                while (iterator.hasNext()) {
                    key = iterator.next().toString();

                    if (!TextUtils.isEmpty(key)) {
                        value = headerJson.optString(key);
                    }

                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        Header header = new BasicHeader(key, value);
                        headers.add(header);
                    }
                }
            }

            HttpCallBack callback = new HttpResponseCallback(callbackName, webView);
            HttpRequestTask httpRequestTask = new HttpRequestTask(callback, activity, url, httpMethod,
                    contentType, body, headers);
            // execute returns at once. The response reaches the page only through the callback
            // built above.
            httpRequestTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls window.WMAppBridge.singleNotify with two single-quoted string arguments. Both are
     * escaped, so quotes or newlines inside the JSON cannot end the literal early.
     */
    public static void notifySingle(String callbackName, String jsonEncodedBody, WebView webView) {
        String js = "javascript:window.WMAppBridge.singleNotify('" + escapeJs(callbackName) + "','"
                + escapeJs(jsonEncodedBody) + "')";
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:window.WMAppBridge.singleNotify('").append(callbackName).
                append("','").append(jsonEncodedBody).append("')");
        webView.loadUrl(js);
    }

    /**
     * Escapes backslash, single quote, CR, LF and the two Unicode line separators, so the text
     * stays inside one single-quoted JavaScript literal. For example, it's becomes it\'s. Null
     * becomes the text "null" through String.valueOf.
     */
    private static String escapeJs(String s) {
        String in = String.valueOf(s);
        StringBuilder out = new StringBuilder(in.length());
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\u2028': out.append("\\u2028"); break;
                case '\u2029': out.append("\\u2029"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * A null body is sent as the text "null".
     */
    public static void notifySingle(String callbackName, JSONObject body, WebView webView) {
        notifySingle(callbackName, String.valueOf(body), webView);
    }

    /**
     * Wraps the callback name and data as {"callback":...,"data":...} and passes the escaped JSON
     * text as the single argument of WMAppBridge.notify.
     */
    public static void notifyCallback(String callbackName, JSONObject data, WebView webView) {
        try {
            JSONObject result = new JSONObject();
            result.put("callback", callbackName);
            result.put("data", data);
            String cmd = "javascript:window.WMAppBridge.notify('" + escapeJs(result.toString()) + "')";
            webView.loadUrl(cmd);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Both share descriptions are converted before the dialog is created. If either is missing,
     * the conversion throws and no dialog appears.
     */
    public static void share(JSONObject jsonData, BridgeWebView webView) {
        try {
            JSONObject session = jsonData.optJSONObject("WXSessionShare"); // 如果选择微信好友分享
            JSONObject timeline = jsonData.optJSONObject("WXTimelineShare"); // 如果选择朋友圈分享
            WXShareDialog.create(webView)
                    .showShare(buildShareObject(session), buildShareObject(timeline), new NoOpShareCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 1 marks success. failResponse uses 0.
     */
    public static JSONObject successResponse() {
        JSONObject result = new JSONObject();
        try {
            result.put("status", 1);
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    /**
     * Fixed device identity. resId, from and payPlats are constants, and uuid, vmgdb, msgCuid and
     * daExt are always empty strings. The rest comes from the system, the app version, the channel
     * and the activity's screen.
     */
    private static JSONObject buildDeviceJson(Activity activity) {
        JSONObject deviceJson = new JSONObject();
        try {
            deviceJson.put("resId", "1001");
            deviceJson.put("from", "na-android");
            deviceJson.put("os", WMUtils.getSystemVersion());
            deviceJson.put("sv", WMUtils.getVersionName(activity));
            deviceJson.put("channel", SystemUtil.getChannelID(activity));
            deviceJson.put("cuid", CommonParam.getCUID(activity));
            deviceJson.put("uuid", "");
            deviceJson.put("model", WMUtils.getModel(activity));
            deviceJson.put("screen", Utils.getScreen(activity));
            deviceJson.put("vmgdb", "");
            deviceJson.put("msgCuid", "");
            deviceJson.put("daExt", "");
            deviceJson.put("payPlats", "0,1,2,3,4");
        } catch (Exception e) {
            // ignore
        }
        return deviceJson;
    }

    /**
     * Builds the reply for a bridged HTTP request. The body is URL-encoded as UTF-8 form text, so
     * spaces become "+". The headers become a JSON object that is itself URL-encoded into one
     * string.
     */
    static JSONObject buildHttpResponse(String responseBody, int statusCode, Header[] headers) {

        JSONObject response = new JSONObject();
        try {
            responseBody = URLEncoder.encode(responseBody, "UTF-8");
            response.put("responseBody", responseBody);
            response.put("statusCode", statusCode);

            // responseHeaders is left out entirely when there are no headers. Pairs with an empty
            // name or value are dropped, and a repeated name keeps its last value.
            if (headers != null && headers.length > 0) {
                JSONObject temp = new JSONObject();
                for (Header header : headers) {
                    String key = header.getName();
                    String value = header.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        temp.put(key, value);
                    }
                }
                response.put("responseHeaders", URLEncoder.encode(temp.toString(), "UTF-8"));
            }
        } catch (Exception e) {
            // ignore
        }
        return response;
    }

    public static JSONObject failResponse() {
        JSONObject result = new JSONObject();
        try {
            result.put("status", 0);
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    /**
     * Like addressResponse and couponResponse, this holds a single key. On Android's org.json a
     * null value removes the key, leaving an empty object.
     */
    static JSONObject cheatInfoResponse(String info) {
        JSONObject result = new JSONObject();
        try {
            result.put("cheatInfo", info);
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    static JSONObject addressResponse(String addressId) {
        JSONObject result = new JSONObject();
        try {
            result.put("addressId", addressId);
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    static JSONObject couponResponse(String couponId) {
        JSONObject result = new JSONObject();
        try {
            result.put("couponId", couponId);
        } catch (Exception e) {
            // ignore
        }
        return result;
    }
}
