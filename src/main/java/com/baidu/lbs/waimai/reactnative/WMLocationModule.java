/*
 * Answers React Native location queries as WMLocationModule. Both entry points reply with a
 * success envelope whose "result" combines the shared address selection from
 * ShopAddressTask.CallbackAddressParams with LocationHelper's last coordinates. The sync call
 * reads that state at once. The async call first asks LocationHelper for a new fix and answers
 * only when that request succeeds or fails.
 */
package com.baidu.lbs.waimai.reactnative;

import com.baidu.lbs.waimai.net.http.task.json.ShopAddressTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import app.network.LocationCallback;
import me.ele.star.location.LocationHelper;

import org.json.JSONObject;

public class WMLocationModule extends ReactContextBaseJavaModule {

    public WMLocationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WMLocationModule";
    }

    @ReactMethod
    public void getLocationInfoSync(Callback callback) {
        try {
            JSONObject obj = ReactNativeUtil.getSuccessResult();
            obj.put("result", getLocationInfo());
            callback.invoke(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The coordinates passed to onSuccess are not used directly. The reply is rebuilt from
     * getLocationInfo, which reads LocationHelper's getters and the shared address params. A
     * failed request sends the failure envelope.
     */
    @ReactMethod
    public void getLocationInfoAsync(final Callback callback) {
        LocationCallback locationListener = new LocationCallback() {
            @Override
            public void onSuccess(double latitude, double longitude) {
                try {
                    JSONObject obj = ReactNativeUtil.getSuccessResult();
                    obj.put("result", getLocationInfo());
                    callback.invoke(obj.toString());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int code) {
                JSONObject obj = ReactNativeUtil.getFailureResult();
                callback.invoke(obj.toString());
            }
        };
        LocationHelper.getInstance().requestLocation(locationListener);
    }

    /**
     * When Utils.isEmpty reports them empty, cityId and address become an empty string and
     * addressId becomes "-1". The chosen lng and lat are stored as strings, so a cleared address
     * gives "0.0", while locLng and locLat stay numeric.
     */
    public static JSONObject getLocationInfo() {
        JSONObject obj = new JSONObject();
        ShopAddressTask.CallbackAddressParams callbackParams = ShopAddressTask.CallbackAddressParams.getInstance();
        try {
            obj.put("cityId", (Utils.isEmpty(callbackParams.getCityId())) ? "" : callbackParams.getCityId());
            obj.put("address", (Utils.isEmpty(callbackParams.getAddressName())) ? "" : callbackParams.getAddressName());
            obj.put("locLng", LocationHelper.getInstance().getLongitude());
            obj.put("locLat", LocationHelper.getInstance().getLatitude());
            obj.put("lng", callbackParams.getLng() + "");
            obj.put("lat", callbackParams.getLat() + "");
            obj.put("addressId", (Utils.isEmpty(callbackParams.getAddressId())) ? "-1" : callbackParams.getAddressId());
        } catch (Exception e) {
        }
        return obj;
    }
}
