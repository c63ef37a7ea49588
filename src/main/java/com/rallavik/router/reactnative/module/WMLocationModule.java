/*
 * Reports the host app's chosen address and location to React Native JavaScript. Both exposed
 * methods reply in the same shape: ReactNativeUtil's success object with getLocationInfo's map
 * under "result", sent as a JSON string. The async method first asks HostBridge.requestLocation
 * for a fix and replies only when that request reports back, sending the failure object if it
 * fails.
 */
package com.rallavik.router.reactnative.module;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.location.LocationCallback;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.rallavik.router.reactnative.ReactNativeUtil;

import org.json.JSONObject;

/**
 * react 原生的位置模块
 */

public class WMLocationModule extends ReactContextBaseJavaModule {
    public WMLocationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WMLocationModule";
    }

    /**
     * Reads the values the host holds right now without requesting a new fix; the answer still
     * arrives through the callback, not as a return value.
     */
    @ReactMethod
    public void getLocationInfoSync(Callback callback) {
        try {
            JSONObject result = ReactNativeUtil.getSuccessResult();
            result.put("result", getLocationInfo());
            callback.invoke(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getLocationInfoAsync(final Callback callback) {
        HostBridge.requestLocation(new LocationCallback() {
            @Override
            public void onSuccess(double lat, double lng) {
                try {
                    JSONObject result = ReactNativeUtil.getSuccessResult();
                    result.put("result", getLocationInfo());
                    callback.invoke(result.toString());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int errorCode) {
                JSONObject result = ReactNativeUtil.getFailureResult();
                callback.invoke(result.toString());
            }
        });
    }

    /**
     * Address city id and address name fall back to an empty string, address id and aoi id to
     * "-1", when WMUtils.isEmpty reports them empty. The four e-prefixed coordinates are turned
     * into text by concatenation, so a getter returning 39.9 gives "39.9". Five keys, cityId,
     * locLng, locLat, lng and lat, are always empty strings. A thrown exception leaves out that
     * key and all later ones.
     */
    public static JSONObject getLocationInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("eCityId", WMUtils.isEmpty(HostBridge.getAddressCityId()) ? "" : HostBridge.getAddressCityId());
            obj.put("cityId", "");
            obj.put("address", WMUtils.isEmpty(HostBridge.getAddressName()) ? "" : HostBridge.getAddressName());
            obj.put("locLng", "");
            obj.put("locLat", "");
            obj.put("lng", "");
            obj.put("lat", "");
            obj.put("eLocLng", HostBridge.getLocationLng() + "");
            obj.put("eLocLat", HostBridge.getLocationLat() + "");
            obj.put("eLng", HostBridge.getLng() + "");
            obj.put("eLat", HostBridge.getLat() + "");
            obj.put("addressId", WMUtils.isEmpty(HostBridge.getAddressId()) ? "-1" : HostBridge.getAddressId());
            obj.put("aoiId", WMUtils.isEmpty(HostBridge.getAoiId()) ? "-1" : HostBridge.getAoiId());
        } catch (Exception e) {
        }
        return obj;
    }
}
