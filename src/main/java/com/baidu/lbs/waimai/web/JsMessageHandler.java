/*
 * Turns messages posted to this Handler into actions on the owning WMWebView, running on whatever
 * thread owns the Handler's Looper. Each msg.what selects one case. Some cases read a JSON string
 * from the message bundle under "data", then restyle the title bar, start a payment or send a
 * statistic. Others build a flat string table, convert it with WMWebView.hashtableToJson and pass
 * it to the page through callJs, under a callback name held in a static field of WMWebView. Those
 * names must already be set, for example by PageLoadClient, before the matching message arrives.
 */
package com.baidu.lbs.waimai.web;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.lbs.pay.WalletPayer;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.net.http.task.json.ShopAddressTask;
import com.baidu.lbs.waimai.waimaihostutils.SystemUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.widget.MessageToast;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class JsMessageHandler extends Handler {

    /**
     * Values of msg.what. Senders must post these exact numbers; any other value falls through to
     * the default case and is ignored.
     */
    private static final int USER_LOGIN = 0;
    private static final int USER_UNLOGIN = 1;
    private static final int BIND_PHONE_SUCCESS = 3;
    private static final int BIND_PHONE_FAILURE = 4;
    private static final int SHARE_WX_SUCCESS = 5;
    private static final int SHARE_WX_FAILURE = 6;
    private static final int SHARE_WX_CANCLE = 7;
    private static final int USER_CHECK = 8;
    private static final int REGISTERED_USER = 9;
    private static final int GET_APP_VERSION_SUCCESS = 10;
    private static final int SET_ADDRESS_BACK_PARAM = 11;
    private static final int SET_TITLE = 13;
    private static final int SET_BACK = 14;
    private static final int SET_RIGHT_BTN_CLK = 15;
    private static final int OPEN_PAY = 16;
    private static final int LOG_CLICK = 17;
    private static final int TOAST = 18;
    
    /**
     * The view whose title, buttons, payment callback and JavaScript bridge every case works
     * through; it is fixed at construction.
     */
    final WMWebView webView;
    
    JsMessageHandler(WMWebView v) {
        webView = v;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // Shared by the table-building cases below. Each of them creates a fresh table, so nothing
        // carries over between messages.
        String resultString = "";
        Hashtable<String, String> ht = null;
        switch (msg.what) {
        case SET_TITLE:
            Log.e("test", "SET_TITLE");
            // A missing "title" key gives an empty string, so the title is cleared. Malformed JSON
            // leaves the current title untouched.
            String data = msg.getData().getString("data");
            try {
                JSONObject json = new JSONObject(data);
                String title = json.optString("title");
                webView.titleView.setText(title);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;

        case SET_BACK:
            Log.e("test", "SET_BACK");
            // The raw "data" string is kept unparsed. Each SET_BACK replaces the back button's
            // listener with a new one bound to this handler.
            webView.lastPath = msg.getData().getString("data");
            webView.backButton.setOnClickListener(new NavigationClickListener(this));
            break;

        case SET_RIGHT_BTN_CLK:
            Log.e("test", "SET_RIGHT_BTN_CLK");
            data = msg.getData().getString("data");
            try {
                JSONObject json = new JSONObject(data);
                String text = json.optString("text");
                // optInt gives 0 when "fontSize" is absent, so the text size is then set to 0.
                int fontSize = json.optInt("fontSize");
                String color = json.optString("color");
                String url = json.optString("url");
                webView.shareButton.setText(text);
                // An empty color keeps the button's current color. A string that parseColor
                // rejects, such as "#GG0000", is caught here, so the size and listener are still
                // applied.
                if (color.length() > 0) {
                    try {
                        webView.shareButton.setTextColor(Color.parseColor(color));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                webView.shareButton.setTextSize(fontSize);
                // The listener gets the same text and url read above, so a later SET_RIGHT_BTN_CLK
                // replaces both.
                webView.shareButton.setOnClickListener(
                        new RightButtonClickListener(this, text, url));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
                        

        case OPEN_PAY:
            
            Log.e("test", "OPEN_PAY");
            data = msg.getData().getString("data");
            try {
                JSONObject json = new JSONObject(data);
                String payParam = json.optString("payParam");
                int type = json.optInt("payType");
                // The "url" value is stored on the view before either payment starts; payCallback
                // receives the payment outcome.
                webView.emptyTitle = json.optString("url");
                
                WalletPayer walletPayer = new WalletPayer(webView);
                // payType 1 or 11 passes payParam unchanged. 2 or 12 first parses it into a map
                // for doPolymerPay2. Anything else, including a missing payType read as 0, takes
                // the wallet path.
                if (type == 1 || type == 11) {
                    walletPayer.doWalletPay(payParam, null, webView.payCallback);
                } else if (type == 2 || type == 12) {
                    Map<String, String> parmsMap = WalletPayer.parseJsonToMap(payParam);
                    
                    walletPayer.doPolymerPay2(parmsMap, null, webView.payCallback);
                    
                } else {
                    walletPayer.doWalletPay(payParam, null, webView.payCallback);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        case LOG_CLICK:
            data = msg.getData().getString("data");
            try {
                JSONObject json = new JSONObject(data);
                String daSrc = json.optString("daSrc");
                String daAct = json.optString("daAct");
                
                // Missing keys reach sendStatistic as empty strings.
                StatUtils.sendStatistic(daSrc, daAct);
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        
        // Login state is answered on shareCallbackName with tag jumpToLoginPage: "0" carries the
        // current BDUSS, while USER_UNLOGIN sends "1" with an empty one.
        case USER_LOGIN:
            
            ht = new Hashtable<String, String>();
            ht.put("result", "0");
            // Hashtable.put throws NullPointerException on a null value and nothing here catches
            // it, so every value put in these tables, BDUSS included, must be non-null.
            ht.put("bduss", PassportHelper.getBDUSS());
            ht.put("tag", "jumpToLoginPage");
            resultString = WMWebView.hashtableToJson(ht);
            webView.callJs(WMWebView.shareCallbackName, resultString);
            break;

        case USER_UNLOGIN:
            
            ht = new Hashtable<String, String>();
            ht.put("result", "1");
            ht.put("tag", "jumpToLoginPage");
            ht.put("bduss", "");
            resultString = WMWebView.hashtableToJson(ht);
            webView.callJs(WMWebView.shareCallbackName, resultString);
            break;

        // Bind-phone outcomes go to loginCallbackName, "2" for success and "1" for failure. The
        // page must therefore read "result" per tag rather than assume one meaning.
        case BIND_PHONE_SUCCESS:
            
            ht = new Hashtable<String, String>();
            ht.put("result", "2");
            ht.put("tag", "jumpToBindPhone");
            resultString = WMWebView.hashtableToJson(ht);
            webView.callJs(WMWebView.loginCallbackName, resultString);
            break;
        
        case BIND_PHONE_FAILURE:
            
            ht = new Hashtable<String, String>();
            ht.put("result", "1");
            ht.put("tag", "jumpToBindPhone");
            resultString = WMWebView.hashtableToJson(ht);
            webView.callJs(WMWebView.loginCallbackName, resultString);
            break;
        
        

        // Share outcomes go to locationCallbackName as "1" success, "0" failure and "2" cancel, so
        // "1" here means the opposite of its bind-phone meaning.
        case SHARE_WX_SUCCESS:
            
            ht = new Hashtable<String, String>();
            ht.put("result", "1");
            ht.put("tag", "shareToWX");
            resultString = WMWebView.hashtableToJson(ht);
            webView.callJs(WMWebView.locationCallbackName, resultString);
            break;
        
        case SHARE_WX_FAILURE:
            
            ht = new Hashtable<String, String>();
            ht.put("result", "0");
            ht.put("tag", "shareToWX");
            resultString = WMWebView.hashtableToJson(ht);
            webView.callJs(WMWebView.locationCallbackName, resultString);
            break;

        case SHARE_WX_CANCLE:
            
            ht = new Hashtable<String, String>();
            ht.put("result", "2");
            ht.put("tag", "shareToWX");
            resultString = WMWebView.hashtableToJson(ht);
            webView.callJs(WMWebView.locationCallbackName, resultString);
            break;

        // USER_CHECK and REGISTERED_USER both answer the checkLogin tag on cityCallbackName: "0"
        // with the current BDUSS, or "1" with an empty one.
        case USER_CHECK:
            
            ht = new Hashtable<String, String>();
            ht.put("result", "0");
            ht.put("bduss", PassportHelper.getBDUSS());
            ht.put("tag", "checkLogin");
            resultString = WMWebView.hashtableToJson(ht);
            webView.callJs(WMWebView.cityCallbackName, resultString);
            break;

        case REGISTERED_USER:
            
            ht = new Hashtable<String, String>();
            ht.put("result", "1");
            ht.put("tag", "checkLogin");
            ht.put("bduss", "");
            resultString = WMWebView.hashtableToJson(ht);
            webView.callJs(WMWebView.cityCallbackName, resultString);
            break;

        case GET_APP_VERSION_SUCCESS:
            
            ht = new Hashtable<String, String>();
            // Unlike the other cases, "result" holds the version name itself, not a status code.
            ht.put("result", WMUtils.getVersionName(webView));
            ht.put("tag", "getAppVersion");
            resultString = WMWebView.hashtableToJson(ht);
            webView.callJs(WMWebView.backCallbackName, resultString);
            break;

        case SET_ADDRESS_BACK_PARAM:
            
            // Reads the address already stored in the shared ShopAddressTask singleton; this case
            // fetches nothing itself.
            ShopAddressTask.CallbackAddressParams callbackAddressParams = ShopAddressTask.CallbackAddressParams.getInstance();
            
            ht = new Hashtable<String, String>();
            // The double coordinates are stored as text in the table, since it only holds strings.
            ht.put("lat", String.valueOf(callbackAddressParams.getLat()));
            ht.put("lng", String.valueOf(callbackAddressParams.getLng()));
            ht.put("cityId", callbackAddressParams.getCityId());
            ht.put("cityName", callbackAddressParams.getCityName());
            ht.put("bduss", PassportHelper.getBDUSS());
            ht.put("address", callbackAddressParams.getAddressName());
            ht.put("cuid", SystemUtil.getCUID(WaimaiApplication.getInstance()));
            resultString = WMWebView.hashtableToJson(ht);
            try {
                // The flat JSON is parsed back and nested, so the page receives {"data":{...}}
                // instead of the flat object the other cases send.
                JSONObject jo = new JSONObject();
                jo.put("data", new JSONObject(resultString));
                
                webView.callJs(WMWebView.refreshCallbackName, jo.toString());
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        case TOAST:
            // The toast appears only when checkNetStatus returns 0; any other status makes this
            // message do nothing.
            if (NetworkStatsUtil.checkNetStatus(webView.getApplicationContext()) == 0) {
                new MessageToast(webView.getApplicationContext(),
                        "网络不可用").show(0);
            }
            break;
        default:
            break;
        }
    }
}
