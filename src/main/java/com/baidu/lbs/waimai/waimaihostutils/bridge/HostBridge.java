/*
 * Static facade through which this module reaches the host: each call builds a Router request for
 * the "location" or "elepassport" module with an action name and reads the RouteResult. Location
 * has two separate channels, the device location (sLoc fields) and the chosen address (sLat, sLng
 * and the address fields). Both are served by the "location" module, and each keeps its own static
 * cache. Getters ask the router only when their cached value is unset (zero or below for
 * coordinates, null or empty for strings) or when RouterHelper reports caching disabled for that
 * module. Every setter or clearer wipes the matching cache before routing, so the next read
 * fetches fresh data. Application objects come from the HostBridgeHelp singleton, and passport
 * results are mostly uncached apart from the ussession and user id that logout resets.
 */
package com.baidu.lbs.waimai.waimaihostutils.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.lbs.waimai.waimaihostutils.location.LocationCallback;
import com.baidu.lbs.waimai.waimaihostutils.manager.GlobalListenerManager;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.rallavik.bumblebee.RouteResult;
import com.rallavik.bumblebee.Router;
import com.rallavik.bumblebee.RouterHelper;

import java.util.HashMap;

/**
 * 主APP桥接类，提供调用接口
 * 代码对外封装，分模块提供
 */
public class HostBridge {

    /**
     * Device-location cache; 0 and null mean not yet fetched, and clearLocationCache resets all
     * four.
     */
    private static double sLocLat, sLocLng;
    private static String sLocCityId, sLocCityName;

    /**
     * Whether the shop cart bar hides the discount tip of a discount not yet used; set by the host.
     */
    private static boolean sHideDiscountTip;

    /**
     * A plain read of the flag, with no router call.
     */
    public static boolean shouldHideDiscountTip() {
        return sHideDiscountTip;
    }

    public static void setHideDiscountTip(boolean hide) {
        sHideDiscountTip = hide;
    }

    // 定位渠道 开始
    public static double getLocationLat() {
        // Any cached value at or below zero counts as unset, so a latitude of -33.9 is fetched
        // again on every call, and so is a stored 0.
        if (sLocLat <= 0 || RouterHelper.isCacheDisabled("location")) {
            RouteResult routeResult = Router.newBuilder("location").setActionName("get_location_lat").build().call();
            // An empty data string becomes 0 without parsing; otherwise the string goes through
            // TypeUtil.parseDouble and the result is cached.
            sLocLat = !TextUtils.isEmpty(routeResult.getDataString()) ? TypeUtil.parseDouble(routeResult.getDataString()) : 0;
        }
        return sLocLat;
    }

    public static double getLocationLng() {
        // Same refetch rule as getLocationLat, using the longitude action.
        if (sLocLng <= 0 || RouterHelper.isCacheDisabled("location")) {
            RouteResult routeResult = Router.newBuilder("location").setActionName("get_location_lng").build().call();
            sLocLng = !TextUtils.isEmpty(routeResult.getDataString()) ? TypeUtil.parseDouble(routeResult.getDataString()) : 0;
        }
        return sLocLng;
    }

    public static String getLocationCityId() {
        // The router's string is stored as returned; if it is null or empty, the next call asks
        // again.
        if (disableCache(sLocCityId, "location")) {
            RouteResult routeResult = Router.newBuilder("location").setActionName("get_location_city_id").build().call();
            sLocCityId = routeResult.getDataString();
        }
        return sLocCityId;
    }

    public static String getLocationCityName() {
        if (disableCache(sLocCityName, "location")) {
            RouteResult routeResult = Router.newBuilder("location").setActionName("get_location_city_name").build().call();
            sLocCityName = routeResult.getDataString();
        }
        return sLocCityName;
    }

    public static boolean requestLocation(LocationCallback callback) {
        // The cache is cleared before the request so later getters read whatever the module
        // stores. The result only says whether the route call succeeded, and the callback is
        // handed to the module.
        clearLocationCache();
        RouteResult routeResult = Router.newBuilder("location").setActionName("request_location")
                .addParam("location_request_callback", callback).build().call();
        return routeResult.isSuccess();
    }

    public static boolean clearLocation() {
        clearLocationCache();
        // Only the device-location cache is cleared; the address cache is untouched.
        RouteResult routeResult = Router.newBuilder("location").setActionName("clear_location").build().call();
        return routeResult.isSuccess();
    }

    public static boolean setLocation(String cityId, String cityName) {
        // Both values are sent to the module rather than cached here; the cleared cache makes the
        // next getLocationCityId or getLocationCityName fetch them.
        clearLocationCache();
        RouteResult routeResult = Router.newBuilder("location").setActionName("set_location")
                .addParam("location_city_id", cityId)
                .addParam("location_city_name", cityName).build().call();
        return routeResult.isSuccess();
    }
    // 定位渠道 结束

    public static double getComLat() {
        // Reads the address channel, not the device-location channel.
        return getLat();
    }

    public static double getComLng() {
        return getLng();
    }

    // 地址渠道 开始
    private static double sLat, sLng;
    /**
     * Address-channel cache, reset by clearAddressCache; it shares the "location" cache-disabled
     * flag with the device-location channel.
     */
    private static String sAddressCityId, sAddressCityName;
    private static String sAddressName, sAddressId, sAoiId;

    public static double getLat() {
        // Same rule as getLocationLat: a value at or below zero, or disabled caching, triggers a
        // fresh get_address_lat request.
        if (sLat <= 0 || RouterHelper.isCacheDisabled("location")) {
            RouteResult routeResult = Router.newBuilder("location").setActionName("get_address_lat").build().call();
            sLat = !TextUtils.isEmpty(routeResult.getDataString()) ? TypeUtil.parseDouble(routeResult.getDataString()) : 0;
        }
        return sLat;
    }

    public static double getLng() {
        if (sLng <= 0 || RouterHelper.isCacheDisabled("location")) {
            RouteResult routeResult = Router.newBuilder("location").setActionName("get_address_lng").build().call();
            sLng = !TextUtils.isEmpty(routeResult.getDataString()) ? TypeUtil.parseDouble(routeResult.getDataString()) : 0;
        }
        return sLng;
    }

    public static String getAddressCityId() {
        // Each address string getter refetches when its cached value is null or empty or caching
        // is disabled, and stores the raw router string.
        if (disableCache(sAddressCityId, "location")) {
            RouteResult routeResult = Router.newBuilder("location").setActionName("get_address_city_id").build().call();
            sAddressCityId = routeResult.getDataString();
        }
        return sAddressCityId;
    }

    public static String getAddressCityName() {
        if (disableCache(sAddressCityName, "location")) {
            RouteResult routeResult = Router.newBuilder("location").setActionName("get_address_city_name").build().call();
            sAddressCityName = routeResult.getDataString();
        }
        return sAddressCityName;
    }

    public static String getAoiId() {
        if (disableCache(sAoiId, "location")) {
            RouteResult routeResult = Router.newBuilder("location").setActionName("get_aoi_id").build().call();
            sAoiId = routeResult.getDataString();
        }
        return sAoiId;
    }

    public static String getAddressId() {
        if (disableCache(sAddressId, "location")) {
            RouteResult routeResult = Router.newBuilder("location").setActionName("get_address_id").build().call();
            sAddressId = routeResult.getDataString();
        }
        return sAddressId;
    }

    public static String getAddressName() {
        if (disableCache(sAddressName, "location")) {
            RouteResult routeResult = Router.newBuilder("location").setActionName("get_address_name").build().call();
            sAddressName = routeResult.getDataString();
        }
        return sAddressName;
    }

    public static boolean setCallbackAddress(HashMap<String, Object> addressMap) {
        // The address cache is cleared before the map is sent, so every address getter fetches
        // again afterwards.
        clearAddressCache();
        RouteResult routeResult = Router.newBuilder("location").setActionName("location_set_address")
                .addParam("location_map", addressMap).build().call();
        return routeResult.isSuccess();
    }

    /** The address that the user picked becomes the one the app delivers to. */
    public static boolean saveLocation(HashMap<String, Object> addressMap) {
        return setCallbackAddress(addressMap);
    }

    public static boolean clearCallbackAddress() {
        // Clears only the address cache before asking the module to drop the address.
        clearAddressCache();
        RouteResult routeResult = Router.newBuilder("location").setActionName("clear_address").build().call();
        return routeResult.isSuccess();
    }
    // 地址渠道 结束

    //开放基础接口
    public static Context getApplicationContext() {
        // Returns null when no application interface is registered with HostBridgeHelp; the
        // singleton is queried twice per call.
        return HostBridgeHelp.getInstance().getmApplicationInterface() != null ? HostBridgeHelp.getInstance()
                .getmApplicationInterface()
                .getApplicationContext() : null;
    }

    public static android.app.Application getApplicationLike() {
        return HostBridgeHelp.getInstance().getmApplicationInterface() != null ? HostBridgeHelp.getInstance()
                .getmApplicationInterface()
                .getApplicationLike() : null;
    }

    public static String getSkyData() {
        return HostBridgeHelp.getInstance().getmApplicationInterface() != null ? HostBridgeHelp.getInstance()
                .getmApplicationInterface().getSkyData() : null;
    }
    /**
     * PassPort 接口
     */
    private static String sEleuss;
    /**
     * Passport cache for the ussession and user id; logout is the only place that resets both.
     */
    private static String sEleUid;

    public static void setUserPhoto(ImageView imageView) {
        // Asynchronous and result-ignored; the ImageView is handed to the passport module to fill.
        Router.newBuilder("elepassport").setActionName("set_user_photo").addParam("user_photo", imageView).build().callAsync();
    }

    public static String getEleUss() {
        // Cached under the "elepassport" cache-disabled flag, using the same rule as the location
        // string getters.
        if(disableCache(sEleuss, "elepassport")) {
            RouteResult routeResult = Router.newBuilder("elepassport").setActionName("get_ele_uss").build().call();
            sEleuss = routeResult.getDataString();
        }
        return sEleuss;
    }
    public static String getEleUid() {
        if(disableCache(sEleUid, "elepassport")) {
            // A missing user id defaults to 0, which gives "0". That value is returned but not
            // cached, so the next call asks the router again.
            long userId = Router.newBuilder("elepassport").setActionName("get_user_id").build().call().getDataItem("user_id", 0L);
            if (userId == 0L) {
                return String.valueOf(userId);
            }
            // A nonzero id is cached as its decimal string, so 12345 becomes "12345".
            sEleUid = String.valueOf(userId);
        }
        return sEleUid;
    }

    /** The account's session token for the old passport cookies (BDUSS): the ele session. */
    public static String getBDUSS() {
        return getEleUss();
    }

    /** The account's service token (STOKEN) that goes with getBDUSS: the same ele session. */
    public static String getSTOKEN() {
        return getEleUss();
    }

    public static void toPrivacy(Context context) {
        Router.newBuilder("elepassport").setContext(context).setActionName("go_privacy").build().callAsync();
    }

    public static void toServiceRule(Context context) {
        Router.newBuilder("elepassport").setContext(context).setActionName("go_protocol").build().callAsync();
    }

    public static String getPortraitUrl() {
        // Not cached: every call makes a synchronous router request.
        return Router.newBuilder("elepassport").setActionName("get_portrait_url").build().call().getDataString();
    }

    public static String getDisplayName() {
        return Router.newBuilder("elepassport").setActionName("get_user_name").build().call().getDataString();
    }

    public static void clearPortrailUrl() {
        // Synchronous call whose result is ignored.
        Router.newBuilder("elepassport").setActionName("clear_portrait_url").build().call();
    }

    /**
     * 判断是否登录
     */
    public static boolean isLogin() {
        // Returns false when the result has no login_state item.
        return Router.newBuilder("elepassport").setActionName("isLogin").build().call().getDataItem("login_state", false);
    }

    public static void webLogin() {
        Router.newBuilder("elepassport").setActionName("pass_web_login").build().callAsync();
    }

    public static void logout() {
        // The local caches are cleared before routing, so the next getEleUss or getEleUid asks the
        // module again.
        sEleuss = null;
        sEleUid = null;
        Router.newBuilder("elepassport").setActionName("logout").build().call();
    }

    public static void updateSdkInfo() {
        Router.newBuilder("elepassport").setActionName("pass_update").build().call();
    }

    public static void getLoginInfo(GlobalListenerManager.GetUserInfoListener listener, boolean isSafeUrl) {
        // Nothing is returned here; the listener and the isSafeUrl flag are passed to the module
        // with the request.
        Router.newBuilder("elepassport").setActionName("get_user_info").addParam("pass_get_login_info_callback", listener)
                .addParam("is_safeurl", isSafeUrl).build().call();
    }

    public static void toLoginActivity(Context context) {
        Router.newBuilder("elepassport").setContext(context).setActionName("Login").build().callAsync();
    }

    public static void login(Context context) {
        // Same as toLoginActivity.
        toLoginActivity(context);
    }

    public static void toAccountManagerActivity(Context context) {
        Router.newBuilder("elepassport").setContext(context).setActionName("account_manager").build().callAsync();
    }

    public static void toBindWidgetActivity(Context context) {
        Router.newBuilder("elepassport").setContext(context).setActionName("bind_phone").build().callAsync();
    }


    // 私有方法 开始
    private static boolean disableCache(CharSequence charSequence, String flag) {
        // True when the cached string is null or empty, or when RouterHelper reports caching
        // disabled for that module; in either case the caller refetches.
        return TextUtils.isEmpty(charSequence) || RouterHelper.isCacheDisabled(flag);
    }

    private static void clearAddressCache() {
        // Coordinates reset to 0, which the coordinate getters treat as unset.
        sLat = 0;
        sLng = 0;
        sAddressCityId = null;
        sAddressCityName = null;
        sAddressName = null;
        sAddressId = null;
        sAoiId = null;
    }

    private static void clearLocationCache() {
        // Resets only the device-location channel; the address channel keeps its cached values.
        sLocLat = 0;
        sLocLng = 0;
        sLocCityId = null;
        sLocCityName = null;
    }
    // 私有方法 结束
}
