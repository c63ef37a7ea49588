/*
 * Lets web-page script trigger native app actions through static methods that all take a context,
 * an object name, a JSON parameter string and a callback name. Most methods post a Message with a
 * fixed `what` code, and the raw JSON under "data", to `WMWebView.messageHandler`, which does the
 * actual work later. Methods that answer the page first store the callback name in a static
 * `WMWebView` field, so the handler can read it. Navigation methods set a `BannerStatUtil` flag
 * and hand a page id plus parsed JSON to `jumpToPage`. Others open login, phone-binding or share
 * screens directly, and `nativeMethods` lists the callable names.
 */
package com.baidu.lbs.waimai.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.baidu.lbs.passport.BindWidgetActivity;
import com.baidu.lbs.passport.LoginActivity;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.SplashActivity;
import com.baidu.lbs.waimai.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;
import com.baidu.lbs.waimai.widget.ConfirmDialog;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeImplement {

    /**
     * 跳转到新版店铺菜单
     */
    public static void jumpToNewShopMenu(
            Context context, String jsonObjectName, String paramsJSONObject, String callback) {
        // Uses the same navigation path as the other jump methods, with page id "15" and no stat
        // flag; `jsonObjectName` and `callback` are ignored.
        jumpToPage(context, "15", paramsJSONObject);
    }

    /**
     * 设置标题
     */
    public static void setTitle(Context context, String jsonObjectName,
                                String paramsJSONObject, String callback) {
        // The JSON string is passed on unparsed, so a malformed payload fails in the handler, not
        // here. `Message.obtain()` takes a message from the pool instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = 13;
        Bundle bundle = new Bundle();
        bundle.putString("data", paramsJSONObject);
        msg.setData(bundle);
        // Only queues the message; the title change happens later, when the handler processes code
        // 13, not during this call.
        WMWebView.messageHandler.sendMessage(msg);
    }

    /**
     * 设置返回按钮
     */
    public static void setBack(Context context, String jsonObjectName,
                               String paramsJSONObject, String callback) {
        Message msg = Message.obtain();
        // Identical to `setTitle` except for `what` code 14, so the handler tells the two apart by
        // this number alone.
        msg.what = 14;
        Bundle bundle = new Bundle();
        bundle.putString("data", paramsJSONObject);
        msg.setData(bundle);
        WMWebView.messageHandler.sendMessage(msg);
    }

    public static void setRightBtnClk(Context context, String jsonObjectName,
                                      String paramsJSONObject, String callback) {
        Message msg = Message.obtain();
        // Code 15 carries the right-button data; the `callback` argument is not stored, unlike in
        // `openPay`.
        msg.what = 15;
        Bundle bundle = new Bundle();
        bundle.putString("data", paramsJSONObject);
        msg.setData(bundle);
        WMWebView.messageHandler.sendMessage(msg);
    }

    /**
     * 打开支付
     */
    public static void openPay(Context context, String jsonObjectName,
                               String paramsJSONObject, String callback) {
        Message msg = Message.obtain();
        msg.what = 16;
        Bundle bundle = new Bundle();
        bundle.putString("data", paramsJSONObject);
        msg.setData(bundle);
        // The callback name is written before the message is queued, so it is already in place
        // when the handler runs. The field is static and shared, so a second `openPay` before the
        // first is handled replaces the first callback name.
        WMWebView.errorCallbackName = callback;
        WMWebView.messageHandler.sendMessage(msg);
    }

    /**
     * 统计
     */
    public static void addStat(Context context, String jsonObjectName,
                               String paramsJSONObject, String callback) {
        Message msg = Message.obtain();
        msg.what = 17;
        Bundle bundle = new Bundle();
        bundle.putString("data", paramsJSONObject);
        msg.setData(bundle);
        WMWebView.messageHandler.sendMessage(msg);
    }

    /**
     * 网络处理
     */
    public static void handleNetwork(Context context, String jsonObjectName,
                                     String paramsJSONObject, String callback) {
        Message msg = Message.obtain();
        msg.what = 18;
        Bundle bundle = new Bundle();
        bundle.putString("data", paramsJSONObject);
        msg.setData(bundle);
        WMWebView.messageHandler.sendMessage(msg);
    }

    /**
     * 获取App信息,结果通过回调返回
     */
    public static void getAppInfo(Context context, String jsonObjectName,
                                  String params,
                                  String locationCallbackName) {
        // 前台JS的回调方法名
        WMWebView.refreshCallbackName = locationCallbackName;
        // An empty message carries no payload and `params` is dropped; the handler answers through
        // the name stored in `refreshCallbackName` just above.
        WMWebView.messageHandler.sendEmptyMessage(11);

    }

    /**
     * 设置微信分享参数
     */
    public static void setWXShareParams(Context context, String jsonObjectName,
                                        final String jsonParams,
                                        String jsonParams1) {
        try {
            // Unlike the message-based methods, this parses the JSON immediately. Invalid JSON is
            // only printed, and the previously set share info stays in place.
            JSONObject jsonObject = new JSONObject(jsonParams);
            WMWebView.setShareInfo(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转BdSend列表
     */
    public static void jumpToBdSendList(final Context context,
                                        String jsonObjectName,
                                        String jsonParams,
                                        String jsonParams1) {
        // The flag is set before parsing, so it stays set even when the JSON is invalid and no
        // page opens.
        BannerStatUtil.setJumpBDExpress(true);
        jumpToPage(context, "10", jsonParams);
    }

    /**
     * 跳转首页
     */
    public static void jumpToHomePage(final Context context,
                                      String jsonObjectName,
                                      String jsonParams,
                                      String jsonParams1) {
        BannerStatUtil.setJumpHome(true);
        jumpToPage(context, "9", jsonParams);
    }

    /**
     * 跳转会话列表页面
     */
    public static void jumpToConvList(final Context context,
                                      String jsonObjectName,
                                      String jsonParams,
                                      String jsonParams1) {
        BannerStatUtil.setJumConv(true);
        jumpToPage(context, "8", jsonParams);
    }

    /**
     * 跳转店铺列表页
     */
    public static void jumpToShopList(final Context context,
                                      String jsonObjectName,
                                      String jsonParams,
                                      String jsonParams1) {
        BannerStatUtil.setJumpWMShop(true);
        jumpToPage(context, "2", jsonParams);
    }

    /**
     * 跳转店铺菜单页
     */
    public static void jumpToShopMenu(final Context context,
                                      String jsonObjectName,
                                      String jsonParams,
                                      String jsonParams1) {
        BannerStatUtil.setJumpShopMenu(true);
        jumpToPage(context, "3", jsonParams);
    }

    /**
     * 跳转优惠券
     */
    public static void jumpToMyCoupon(final Context context,
                                      String jsonObjectName,
                                      String jsonParams,
                                      String jsonParams1) {
        // The only jump method here that sets no `BannerStatUtil` flag before navigating.
        jumpToPage(context, "1", jsonParams);
    }

    /**
     * Shared by every jump method. It parses the JSON, opens the page, then records a trace item
     * and a "webviewpage.topages" click stat. If parsing throws, nothing is opened or recorded.
     * The trace and stat run only after `toNextPage` returns.
     */
    public static void jumpToPage(final Context context, final String pageId, String jsonParams) {
        try {
            SplashActivity.toNextPage(context, pageId, new org.json.JSONObject(jsonParams));
            DATraceManager.getInstance().putTraceItem
                    (
                            DATraceManager.PageCodeAndLevel.ACTIVITY_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.ACTIVITY_PAGE.mCode + "-0", "", ""
                    );
            StatUtils.sendStatistic("webviewpage.topages", "click");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转到绑定手机号页面
     */
    public static void jumpToBindPhone(
            final Context context, String jsonObjectName, String params,
            String loginCallback) {
        // 前台JS的回调方法名
        WMWebView.loginCallbackName = loginCallback;
        // Requires the context to be an Activity; any other context throws ClassCastException
        // before any screen opens.
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, BindWidgetActivity.class);
        // The bind screen gets the mobile-binding action and the current BDUSS from
        // `PassportHelper`, which is read at call time.
        intent.putExtra("EXTRA_BIND_WIDGET_ACTION", BindWidgetAction.BIND_MOBILE);
        String bduss;
        bduss = PassportHelper.getBDUSS();
        intent.putExtra("EXTRA_BDUSS", bduss);
        activity.startActivity(intent);
        // The transition override comes right after `startActivity`, so it applies to this launch.
        activity.overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
    }

    /**
     * 得到App的版本号
     */
    public static void getAppVersion(
            final Context context, String jsonObjectName, String params,
            String backCallback) {
        // 前台JS的回调方法名
        WMWebView.backCallbackName = backCallback;
        // Same pattern as `getAppInfo`, but with message code 10 and the `backCallbackName` field.
        WMWebView.messageHandler.sendEmptyMessage(10);
    }

    /**
     * 异步调用检查登录
     */
    public static void checkLogin(final Context context,
                                  String jsonObjectName, String params,
                                  String cityCallback) {
        // 前台JS的回调方法名
        WMWebView.cityCallbackName = cityCallback;
        // Login state is checked synchronously here. The handler only learns the outcome from the
        // code: 8 when logged in, 9 when not.
        if (PassportHelper.isSapiLoggedIn()) {
            // 已登录
            WMWebView.messageHandler.sendEmptyMessage(8);
        } else {
            // 未登录
            WMWebView.messageHandler.sendEmptyMessage(9);
        }
    }

    /**
     * 跳转到登录页面
     */
    public static void jumpToLoginPage(final Context context,
                                       String jsonObjectName,
                                       String params,
                                       String shareCallback) {
        // 前台JS的回调方法名
        WMWebView.shareCallbackName = shareCallback;
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, LoginActivity.class);
        // Marks the login screen as opened from script. It is set before parsing, so it is present
        // whatever the JSON holds.
        intent.putExtra("from", "JS");
        try {
            org.json.JSONObject object = new org.json.JSONObject(params);
            // `optInt` gives 0 for a missing or non-numeric "type". For example, {"type":1} adds
            // extra type=2, while {} or {"type":3} adds no "type" extra.
            int type = object.optInt("type");
            object.optString("url");
            if (1 == type) {
                intent.putExtra("type", 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sits outside the try block, so the login screen opens even when `params` is not
        // valid JSON; only the "type" extra is missing then.
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
    }


    /**
     * 微信分享
     */
    public static void shareToWX(final Context context, String jsonObjectName,
                                 String params, String locationCallback) {
        // 前台H5的回调方法名
        WMWebView.locationCallbackName = locationCallback;
        // A two-button confirm dialog lets the user pick the share target. The raw `params` go
        // unparsed to both listeners.
        Bundle bundle = ConfirmDialog.createBundle();
        bundle.putString("infoText", "微信分享");
        bundle.putString("leftText", "分享到会话");
        bundle.putString("rightText", "分享到朋友圈");
        ConfirmDialog dialog = new ConfirmDialog(context, bundle);
        WeChatShareClickListener sessionListener = new WeChatShareClickListener(params, context, dialog);
        WeChatMomentsShareClickListener momentsListener = new WeChatMomentsShareClickListener(params, context, dialog);
        // Order matters: the session listener goes first, matching "leftText", and the moments
        // listener second, matching "rightText".
        dialog.setListeners(sessionListener, momentsListener);
        dialog.show();
    }

    /**
     * 将 Context 转为 WMWebView
     */
    static WMWebView castActivity(Context context) {
        // Unchecked cast: it throws ClassCastException unless the context is a `WMWebView`.
        return (WMWebView) context;
    }


    /**
     * Holds 20 entries. In each one the key equals the value, and both equal the name of a public
     * static method in this class. `jumpToPage` and `castActivity` are left out. A new bridge
     * method with the same four-parameter shape appears here only once it has its own entry.
     * Hashtable accesses are synchronized.
     */
    public static Hashtable<String, String> nativeMethods = new Hashtable<String, String>();

    static {
        // Runs once, when the class is initialized, so the table is filled before any outside code
        // can read `nativeMethods`.
        nativeMethods.put("jumpToShopList", "jumpToShopList");    //跳转店铺列表页
        nativeMethods.put("checkLogin", "checkLogin");            //检查登录
        nativeMethods.put("jumpToBindPhone", "jumpToBindPhone");  //绑定手机
        nativeMethods.put("jumpToLoginPage", "jumpToLoginPage");  //去登陆
        nativeMethods.put("shareToWX", "shareToWX");              //微信分享
        nativeMethods.put("getAppVersion", "getAppVersion");      //得到版本号
        nativeMethods.put("jumpToShopMenu", "jumpToShopMenu");    //跳转店铺菜单页
        nativeMethods.put("jumpToMyCoupon", "jumpToMyCoupon");    //跳转我的优惠券
        nativeMethods.put("setWXShareParams", "setWXShareParams");//h5微信分享
        nativeMethods.put("getAppInfo", "getAppInfo");            //获取App信息
        nativeMethods.put("jumpToConvList", "jumpToConvList");    //跳转会话列表页面
        nativeMethods.put("jumpToHomePage", "jumpToHomePage");    //跳转首页
        nativeMethods.put("jumpToBdSendList", "jumpToBdSendList");//跳转BdSend列表
        nativeMethods.put("jumpToNewShopMenu", "jumpToNewShopMenu");//跳转菜单页
        nativeMethods.put("setTitle", "setTitle");                  //设置标题
        nativeMethods.put("setBack", "setBack");                    //设置后退状态
        nativeMethods.put("setRightBtnClk", "setRightBtnClk");      //设置右侧按钮回调
        nativeMethods.put("openPay", "openPay");                    //支付
        nativeMethods.put("addStat", "addStat");                    //统计
        // Like `setTitle`, this method forwards its JSON under message code 18, and its `callback`
        // is not stored.
        nativeMethods.put("handleNetwork", "handleNetwork");        //网络处理
    }

}
