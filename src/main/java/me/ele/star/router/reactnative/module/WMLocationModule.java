/*
 * Reports the user's chosen address and last known coordinates to JavaScript through the module
 * named WMLocationModule. getLocationInfoSync replies at once from what UserSession already holds.
 * getLocationInfoAsync first calls UserSession.requestLocation and replies from its listener. Both
 * success paths send the same object from getLocationInfo under "result". The lat and lng handed
 * to onSuccess are not used; the reply still reads its coordinates from UserSession.
 */
package me.ele.star.router.reactnative.module;

import app.network.LocationCallback;
import app.network.UserSession;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import me.ele.star.router.reactnative.ReactNativeUtil;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 提供用户位置信息
 */

public class WMLocationModule extends ReactContextBaseJavaModule {

    @Override
    public String getName() {
        return "WMLocationModule";
    }

    public WMLocationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getLocationInfoSync(Callback callback) {
        try {
            JSONObject response = ReactNativeUtil.getSuccessResult();
            response.put("result", getLocationInfo());
            callback.invoke(response.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getLocationInfoAsync(final Callback callback) {
        // The Callback is captured by the listener, and each of onSuccess and onFail invokes it
        // once. If requestLocation calls neither, JavaScript gets no reply.
        UserSession.requestLocation(new LocationCallback() {
            @Override
            public void onSuccess(double lat, double lng) {
                try {
                    JSONObject response = ReactNativeUtil.getSuccessResult();
                    response.put("result", getLocationInfo());
                    callback.invoke(response.toString());
                } catch (Exception e) {

                }
            }

            @Override
            public void onFail(int errorCode) {
                // errorCode is not forwarded; JavaScript only sees the generic failure object.
                JSONObject response = ReactNativeUtil.getFailureResult();
                callback.invoke(response.toString());
            }
        });
    }

    /**
     * Every value is a string. Keys with no source here (cityId, locLng, locLat, lng, lat) are
     * sent as empty strings so they still exist. The e-prefixed coordinates are turned into text
     * by concatenation with an empty string.
     */
    public static JSONObject getLocationInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eCityId", CommonUtils.isStringEmpty(UserSession.getAddressCityId()) ? "" : UserSession.getAddressCityId());
            jsonObject.put("cityId", "");
            jsonObject.put("address", CommonUtils.isStringEmpty(UserSession.getAddressName()) ? "" : UserSession.getAddressName());
            jsonObject.put("locLng", "");
            jsonObject.put("locLat", "");
            jsonObject.put("lng", "");
            jsonObject.put("lat", "");
            jsonObject.put("eLocLng", "" + UserSession.getLocationLng());
            jsonObject.put("eLocLat", "" + UserSession.getLocationLat());
            jsonObject.put("eLng", "" + UserSession.getAddressLng());
            jsonObject.put("eLat", "" + UserSession.getAddressLat());
            // Missing address and AOI ids fall back to "-1", while a missing city id or address
            // name above falls back to "".
            jsonObject.put("addressId", CommonUtils.isStringEmpty(UserSession.getAddressId()) ? "-1" : UserSession.getAddressId());
            jsonObject.put("aoiId", CommonUtils.isStringEmpty(UserSession.getAoiId()) ? "-1" : UserSession.getAoiId());
        } catch (Exception e) {

        }

        return jsonObject;
    }
}
