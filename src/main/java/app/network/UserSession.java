/*
 * Gives static access to location, delivery-address and account data held by other components,
 * reached through RouteBuilder calls to "location" and "elepassport". Getters cache replies in
 * public static fields. They fetch again when the cached value is unset (empty for strings, zero
 * or below for coordinates) or when ComponentState reports that the component has changed. Setters
 * and the clear, stop and request calls reset the matching cache before routing, so the next
 * getter asks the component again. Context, application and skyData come from the provider in
 * ProviderRegistry and are null when none is registered. Most methods first hand their arguments
 * to a change object from InstantFixClassMap and skip their body when one exists.
 */
package app.network;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.rallavik.bumblebee.CallResult;
import com.rallavik.bumblebee.ComponentState;
import com.rallavik.bumblebee.RouteBuilder;
import me.ele.star.waimaihostutils.utils.NumberUtils;

import java.util.HashMap;

public class UserSession
{

    /**
     * Cached session token from elepassport. getEleUss fills it and logout sets it to null.
     */
    public static String eleUss;
    /**
     * Cached user id as decimal text. getUserId stores it only for a non-zero id, and logout
     * clears it.
     */
    public static String userId;

    /**
     * 当地经纬度信息
     */
    public static double locationLat;

    /**
     * Paired with locationLat. Zero means not yet fetched, and clearLocationCache resets both
     * fields to zero.
     */
    public static double locationLng;

    /**
     * Instances hold no state. The constructor only looks up the change map, and every member is
     * static.
     */
    public UserSession() {
        InstantFixClassMap.get(3236, 20932);
    }

    public static double getLocationLat()
    {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20933);
        if (localIncrementalChange != null) {
            return ((Number)localIncrementalChange._access$dispatch(20933, new Object[0])).doubleValue();
        }
        // A value of zero or below counts as not fetched, so the first call, and any call after
        // clearLocationCache, asks the location component. A reported change of that component
        // forces a fetch even when a value is cached.
        if (locationLat <= 0.0D || ComponentState.hasChanged("location")) {
            CallResult result = RouteBuilder.obtain("location").action("get_location_lat").build().call();
            locationLat = !TextUtils.isEmpty(result.getMessage()) ? NumberUtils.toDouble(result.getMessage()) : 0.0D;
        }
        return locationLat;
    }

    public static double getLocationLng() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20934);
        if (localIncrementalChange != null) {
            return ((Number)localIncrementalChange._access$dispatch(20934, new Object[0])).doubleValue();
        }
        // Same rule as getLocationLat, using the get_location_lng action.
        if (locationLng <= 0.0D || ComponentState.hasChanged("location")) {
            CallResult result = RouteBuilder.obtain("location").action("get_location_lng").build().call();
            locationLng = !TextUtils.isEmpty(result.getMessage()) ? NumberUtils.toDouble(result.getMessage()) : 0.0D;
        }
        return locationLng;
    }

    /**
     * 当地城市信息
     */
    public static String locationCityId;

    public static String locationCityName;

    /**
     * 当地城市信息
     */
    public static String getLocationCityId() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20935);
        if (localIncrementalChange != null) {
            return (String)localIncrementalChange._access$dispatch(20935, new Object[0]);
        }

        // needsRefresh is true for a null or empty cached id, or when the location component
        // reports a change. The reply is cached as it is, so an empty reply makes the next call
        // fetch again.
        if (needsRefresh(locationCityId, "location")) {
            locationCityId = RouteBuilder.obtain("location").action("get_location_city_id").build().call().getMessage();
        }

        return locationCityId;
    }

    public static String getLocationCityName() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20936);
        if (localIncrementalChange != null) {
            return (String)localIncrementalChange._access$dispatch(20936, new Object[0]);
        }
        if (needsRefresh(locationCityName, "location")) {
            locationCityName = RouteBuilder.obtain("location").action("get_location_city_name").build().call().getMessage();
        }
        return locationCityName;
    }

    public static boolean requestLocation(LocationCallback paramLocationCallback) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20937);
        if (localIncrementalChange != null) {
            return ((Boolean)localIncrementalChange._access$dispatch(20937, new Object[] { paramLocationCallback })).booleanValue();
        }

        // The location cache is cleared before the request goes out, so later getters ask the
        // component instead of returning values from before it. The callback is handed over as a
        // route parameter, and the boolean only reports whether the route call succeeded.
        clearLocationCache();
        return RouteBuilder.obtain("location").action("request_location").param("location_request_callback", paramLocationCallback).build().call().isSuccess();
    }

    public static boolean clearLocation() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20938);
        if (localIncrementalChange != null) {
            return ((Boolean)localIncrementalChange._access$dispatch(20938, new Object[0])).booleanValue();
        }
        clearLocationCache();
        // The cache is cleared even when the route call then fails.
        return RouteBuilder.obtain("location").action("clear_location").build().call().isSuccess();
    }

    public static boolean stopLocation() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20939);
        if (localIncrementalChange != null) {
            return ((Boolean)localIncrementalChange._access$dispatch(20939, new Object[0])).booleanValue();
        }
        clearLocationCache();
        return RouteBuilder.obtain("location").action("stop_location").build().call().isSuccess();
    }

    public static boolean setLocation(String paramString1, String paramString2) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20940);
        if (localIncrementalChange != null) {
            return ((Boolean)localIncrementalChange._access$dispatch(20940, new Object[] { paramString1, paramString2 })).booleanValue();
        }
        clearLocationCache();
        // The two strings are sent as location_city_id and location_city_name. Because the cache
        // is cleared first, getLocationCityId and getLocationCityName read the new city back from
        // the component on their next call.
        return RouteBuilder.obtain("location").action("set_location").param("location_city_id", paramString1).param("location_city_name", paramString2).build().call().isSuccess();
    }

    /**
     * 当前位置
     */
    public static double getLatitude() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20941);
        if (localIncrementalChange != null) {
            return ((Number)localIncrementalChange._access$dispatch(20941, new Object[0])).doubleValue();
        }
        // Returns the address latitude through getAddressLat, with that method's caching rules,
        // not locationLat.
        return getAddressLat();
    }

    public static double getLongitude() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20942);
        if (localIncrementalChange != null) {
            return ((Number)localIncrementalChange._access$dispatch(20942, new Object[0])).doubleValue();
        }
        // Returns the address longitude through getAddressLng, not locationLng.
        return getAddressLng();
    }

    /**
     * The address fields from here down are filled lazily by their getters and reset together by
     * clearAddressCache. Zero coordinates and null strings mean not fetched.
     */
    public static double addressLat;

    public static double addressLng;

    public static String addressCityId;

    public static String addressCityName;

    public static String aoiId;

    public static String addressId;

    public static String addressName;

    public static double getAddressLat() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20943);
        if (localIncrementalChange != null) {
            return ((Number)localIncrementalChange._access$dispatch(20943, new Object[0])).doubleValue();
        }
        // Same rule as getLocationLat, applied to the address actions of the location component.
        if (addressLat <= 0.0D || ComponentState.hasChanged("location")) {
            CallResult result = RouteBuilder.obtain("location").action("get_address_lat").build().call();
            addressLat = !TextUtils.isEmpty(result.getMessage()) ? NumberUtils.toDouble(result.getMessage()) : 0.0D;
        }
        return addressLat;
    }

    public static double getAddressLng() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20944);
        if (localIncrementalChange != null) {
            return ((Number)localIncrementalChange._access$dispatch(20944, new Object[0])).doubleValue();
        }
        if (addressLng <= 0.0D || ComponentState.hasChanged("location")) {
            CallResult result = RouteBuilder.obtain("location").action("get_address_lng").build().call();
            addressLng = !TextUtils.isEmpty(result.getMessage()) ? NumberUtils.toDouble(result.getMessage()) : 0.0D;
        }
        return addressLng;
    }

    public static String getAddressCityId() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20945);
        if (localIncrementalChange != null) {
            return (String)localIncrementalChange._access$dispatch(20945, new Object[0]);
        }

        // Refreshed when the cached value is null or empty, or when the location component reports
        // a change. Address city and location city are cached separately.
        if (needsRefresh(addressCityId, "location")) {
            addressCityId = RouteBuilder.obtain("location").action("get_address_city_id").build().call().getMessage();
        }

        return addressCityId;
    }

    public static String getAddressCityName() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20946);
        if (localIncrementalChange != null) {
            return (String)localIncrementalChange._access$dispatch(20946, new Object[0]);
        }
        if (needsRefresh(addressCityName, "location")) {
            addressCityName = RouteBuilder.obtain("location").action("get_address_city_name").build().call().getMessage();
        }
        return addressCityName;
    }

    public static String getAoiId() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20947);
        if (localIncrementalChange != null) {
            return (String)localIncrementalChange._access$dispatch(20947, new Object[0]);
        }
        if (needsRefresh(aoiId, "location")) {
            aoiId = RouteBuilder.obtain("location").action("get_aoi_id").build().call().getMessage();
        }
        return aoiId;
    }

    public static String getAddressId() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20948);
        if (localIncrementalChange != null) {
            return (String)localIncrementalChange._access$dispatch(20948, new Object[0]);
        }
        if (needsRefresh(addressId, "location")) {
            addressId = RouteBuilder.obtain("location").action("get_address_id").build().call().getMessage();
        }
        return addressId;
    }

    public static String getAddressName() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20949);
        if (localIncrementalChange != null) {
            return (String)localIncrementalChange._access$dispatch(20949, new Object[0]);
        }
        if (needsRefresh(addressName, "location")) {
            addressName = RouteBuilder.obtain("location").action("get_address_name").build().call().getMessage();
        }
        return addressName;
    }

    public static boolean setAddress(HashMap<String, Object> paramHashMap) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20950);
        if (localIncrementalChange != null) {
            return ((Boolean)localIncrementalChange._access$dispatch(20950, new Object[] { paramHashMap })).booleanValue();
        }
        // The address cache is cleared before the map is sent, so every address getter fetches
        // again on its next call, even if this route call fails.
        clearAddressCache();
        return RouteBuilder.obtain("location").action("location_set_address").param("location_map", paramHashMap).build().call().isSuccess();
    }

    public static boolean clearAddress() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20951);
        if (localIncrementalChange != null) {
            return ((Boolean)localIncrementalChange._access$dispatch(20951, new Object[0])).booleanValue();
        }
        clearAddressCache();
        // Clears the local address cache first, then asks the component to clear its own address.
        return RouteBuilder.obtain("location").action("clear_address").build().call().isSuccess();
    }

    /**
     * 获取context
     */
    public static Context getContext() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20952);
        if (localIncrementalChange != null) {
            return (Context)localIncrementalChange._access$dispatch(20952, new Object[0]);
        }
        Context localObject;
        // The provider is looked up twice. When it is null, the result is null, and
        // StorageFacade's initializer may receive that null.
        if (ProviderRegistry.getInstance().getProvider() != null) {
            localObject = ProviderRegistry.getInstance().getProvider().getApplicationContext();
        } else {
            localObject = null;
        }
        return localObject;
    }

    /**
     * 获取 ApplicationLike.
     */
    public static Application getApplicationLike() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20953);
        if (localIncrementalChange != null) {
            return (Application)localIncrementalChange._access$dispatch(20953, new Object[0]);
        }
        Application localObject;
        if (ProviderRegistry.getInstance().getProvider() != null) {
            // Same lookup as getContext. The result is null when no provider is registered.
            localObject = ProviderRegistry.getInstance().getProvider().getApplicationLike();
        } else {
            localObject = null;
        }
        return localObject;
    }

    /**
     * 获取skyData
     */
    public static String getSkyData() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20954);
        if (localIncrementalChange != null) {
            return (String)localIncrementalChange._access$dispatch(20954, new Object[0]);
        }
        String str;
        if (ProviderRegistry.getInstance().getProvider() != null) {
            // Returns null when no provider is registered. Otherwise the string comes from the
            // provider, and nothing is cached here.
            str = ProviderRegistry.getInstance().getProvider().getSkyData();
        } else {
            str = null;
        }
        return str;
    }

    //设置用户头像
    public static void setUserPhoto(ImageView paramImageView) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20955);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(20955, new Object[] { paramImageView });
            return;
        }
        // Fire-and-forget: the ImageView is passed as a route parameter with callAsync, and no
        // result is returned.
        RouteBuilder.obtain("elepassport").action("set_user_photo").param("user_photo", paramImageView).build().callAsync();
    }

    /**
     * 获取用户uss.
     */
    public static String getEleUss() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20956);
        if (localIncrementalChange != null) {
            return (String)localIncrementalChange._access$dispatch(20956, new Object[0]);
        }

        // Refreshed when the cached token is null or empty, or when elepassport reports a change.
        // An empty reply is cached but still counts as missing on the next call.
        if (needsRefresh(eleUss, "elepassport")) {
            eleUss = RouteBuilder.obtain("elepassport").action("get_ele_uss").build().call().getMessage();
        }

        return eleUss;
    }

    /**
     * 获取用户id.
     */
    public static String getUserId() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20957);
        if (localIncrementalChange != null) {
            return (String)localIncrementalChange._access$dispatch(20957, new Object[0]);
        }
        if (needsRefresh(userId, "elepassport")) {
            // A missing id becomes "0". That value is returned but not cached, so the next call
            // asks again.
            long id = RouteBuilder.obtain("elepassport").action("get_user_id").build().call().getDataOrDefault("user_id", Long.valueOf(0L)).longValue();
            if (id == 0L) {
                return String.valueOf(id);
            }
            // A non-zero id is cached as decimal text. For example, 42 becomes "42" and is
            // returned from the cache until elepassport reports a change or logout clears it.
            userId = String.valueOf(id);
        }
        return userId;
    }

    public static void goPrivacy(Context paramContext) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20958);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(20958, new Object[] { paramContext });
            return;
        }
        RouteBuilder.obtain("elepassport").context(paramContext).action("go_privacy").build().callAsync();
    }

    public static void goProtocol(Context paramContext) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20959);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(20959, new Object[] { paramContext });
            return;
        }
        RouteBuilder.obtain("elepassport").context(paramContext).action("go_protocol").build().callAsync();
    }

    public static String getPortraitUrl() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20960);
        if (localIncrementalChange != null) {
            return (String)localIncrementalChange._access$dispatch(20960, new Object[0]);
        }
        // Not cached: every call routes to elepassport and returns the reply message.
        return RouteBuilder.obtain("elepassport").action("get_portrait_url").build().call().getMessage();
    }

    public static String getUserName() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20961);
        if (localIncrementalChange != null) {
            return (String)localIncrementalChange._access$dispatch(20961, new Object[0]);
        }
        return RouteBuilder.obtain("elepassport").action("get_user_name").build().call().getMessage();
    }


    public static void clearPortraitUrl() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20962);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(20962, new Object[0]);
            return;
        }
        // Only the component is told to clear. This class holds no portrait cache of its own.
        RouteBuilder.obtain("elepassport").action("clear_portrait_url").build().call();
    }

    public static boolean isLogin() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20963);
        if (localIncrementalChange != null) {
            return ((Boolean)localIncrementalChange._access$dispatch(20963, new Object[0])).booleanValue();
        }
        // login_state defaults to false when the reply lacks it, so a reply without that entry
        // reads as logged out.
        return RouteBuilder.obtain("elepassport").action("isLogin").build().call().getDataOrDefault("login_state", Boolean.valueOf(false)).booleanValue();
    }

    public static void passWebLogin() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20964);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(20964, new Object[0]);
            return;
        }
        RouteBuilder.obtain("elepassport").action("pass_web_login").build().callAsync();
    }

    public static void logout() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20965);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(20965, new Object[0]);
            return;
        }

        // The local token and id are dropped before the component logs out, so the next getEleUss
        // or getUserId fetches again instead of returning the previous account's values.
        eleUss = null;
        userId = null;
        RouteBuilder.obtain("elepassport").action("logout").build().call();
    }

    public static void passUpdate() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20966);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(20966, new Object[0]);
            return;
        }
        RouteBuilder.obtain("elepassport").action("pass_update").build().call();
    }

    public static void getUserInfo(CallbackRegistry.JsonCallback paramJsonCallback, boolean paramBoolean) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20967);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(20967, new Object[] { paramJsonCallback, Boolean.valueOf(paramBoolean) });
            return;
        }
        // A synchronous route call. The callback and the is_safeurl flag travel as route
        // parameters, and this method returns nothing itself.
        RouteBuilder.obtain("elepassport").action("get_user_info").param("pass_get_login_info_callback", paramJsonCallback).param("is_safeurl", Boolean.valueOf(paramBoolean)).build().call();
    }

    public static void login(Context paramContext) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20968);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(20968, new Object[] { paramContext });
            return;
        }
        // Starts login with callAsync and returns at once. The cached token and id are not cleared
        // here. needsRefresh fetches them again once elepassport reports a change.
        RouteBuilder.obtain("elepassport").context(paramContext).action("Login").build().callAsync();
    }

    /**
     * 拉起账号管理页
     */
    public static void openAccountManager(Context paramContext) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20969);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(20969, new Object[] { paramContext });
            return;
        }
        // Opens the account page asynchronously, using the given context for the route.
        RouteBuilder.obtain("elepassport").context(paramContext).action("account_manager").build().callAsync();
    }

    public static void bindPhone(Context paramContext) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20970);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(20970, new Object[] { paramContext });
            return;
        }
        RouteBuilder.obtain("elepassport").context(paramContext).action("bind_phone").build().callAsync();
    }

    // 检查是否需要刷新的通用方法
    private static boolean needsRefresh(CharSequence paramCharSequence, String paramString) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20971);
        if (localIncrementalChange != null) {
            return ((Boolean)localIncrementalChange._access$dispatch(20971, new Object[] { paramCharSequence, paramString })).booleanValue();
        }
        boolean bool;
        // A null or empty value returns true before ComponentState is consulted, so a missing
        // value is always fetched. Otherwise the component's change flag decides.
        if (TextUtils.isEmpty(paramCharSequence)) {
            bool = true;
        } else {
            bool = ComponentState.hasChanged(paramString);
        }
        return bool;
    }


    /**
     * Puts every address field back to the unset state that the getters treat as a cue to fetch:
     * zero for coordinates and null for strings.
     */
    private static void clearAddressCache() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20972);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(20972, new Object[0]);
            return;
        }
        addressName = null;
        addressId = null;
        aoiId = null;
        addressLat = 0.0D;
        addressLng = 0.0D;
        addressCityId = null;
        addressCityName = null;
    }

    /**
     * Does the same for the four location fields. The address fields are left as they are.
     */
    private static void clearLocationCache() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20973);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(20973, new Object[0]);
            return;
        }
        locationLat = 0.0D;
        locationLng = 0.0D;
        locationCityId = null;
        locationCityName = null;
    }

    /**
     * Cached permission flag. Null or empty means it has not been read yet.
     */
    public static String appPermissionFlag = null;

    public static boolean isPermissionManager() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3236, 20974);
        if (localIncrementalChange != null) {
            return ((Boolean)localIncrementalChange._access$dispatch(20974, new Object[0])).booleanValue();
        }
        // The flag is read once from the default shared preferences under
        // key_app_permission_manager, with "0" when the key is absent. Without a context, "0" is
        // cached directly. Because that value is non-empty, the preferences are not read on later
        // calls unless the field is reset.
        if (TextUtils.isEmpty(appPermissionFlag)) {
            if (getContext() != null) {
                appPermissionFlag = SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(getContext()), "key_app_permission_manager", "0");
            } else {
                appPermissionFlag = "0";
            }
        }
        // True only for "0". A stored "1" gives false, while a missing key, or no context, gives
        // true.
        return "0".equals(appPermissionFlag);
    }

    // The same calls under the names that other callers use.

    public static boolean isLoggedIn() {
        // These aliases have no change-map check of their own. The check runs inside the method
        // each one calls.
        return isLogin();
    }

    public static void updatePassInfo() {
        passUpdate();
    }

    public static boolean startLocation(LocationCallback paramLocationCallback) {
        // Same as requestLocation, so the location cache is cleared before the request.
        return requestLocation(paramLocationCallback);
    }

    public static String getSessionToken() {
        return getEleUss();
    }

    public static String getCityId() {
        // Maps to the address city, not the location city.
        return getAddressCityId();
    }

    public static Context getAppContext() {
        return getContext();
    }
}
