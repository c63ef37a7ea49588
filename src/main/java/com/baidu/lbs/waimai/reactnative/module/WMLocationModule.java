/*
 * Gives React Native the current location and the selected shop address. getLocationInfo merges
 * two singletons into one JSON object: LocationHelper for the device fix and
 * ShopAddressTask.CallbackAddressParams for the chosen address. The sync bridge method returns
 * whatever those singletons hold now. The async one first asks LocationHelper for a fresh fix and
 * answers once its listener fires.
 */
package com.baidu.lbs.waimai.reactnative.module;

import com.baidu.lbs.waimai.reactnative.ReactNativeUtil;
import com.baidu.lbs.waimai.waimaihostutils.task.ShopAddressTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import gpt.ExceptionLogger;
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

        } catch (Exception ex) {
            ExceptionLogger.log(ex);
        }
    }

    @ReactMethod
    public void getLocationInfoAsync(final Callback callback) {

        // onSuccess ignores the latitude and longitude it receives and rereads the singletons
        // through getLocationInfo, so its reply has the same shape as the sync method's.
        LocationCallback listener = new LocationCallback() {
            @Override
            public void onSuccess(double latitude, double longitude) {
                try {
                    JSONObject obj = ReactNativeUtil.getSuccessResult();
                    obj.put("result", getLocationInfo());
                    callback.invoke(obj.toString());
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFail(int type) {
                // The failure reply carries no reason, because the type code is dropped.
                JSONObject obj = ReactNativeUtil.getFailureResult();
                callback.invoke(obj.toString());
            }
        };

        LocationHelper.getInstance().requestLocation(listener);

    }

    public static JSONObject getLocationInfo() {
        JSONObject retObj = new JSONObject();
        ShopAddressTask.CallbackAddressParams addressParams = ShopAddressTask.CallbackAddressParams.getInstance();
        try {
            // Missing strings become "" for city and address and "-1" for the two ids; for
            // example, an empty address id is sent as "-1".
            retObj.put("cityId", Utils.isEmpty(addressParams.getCityId()) ? "" : addressParams.getCityId());
            retObj.put("address", Utils.isEmpty(addressParams.getAddressName()) ? "" : addressParams.getAddressName());
            // locLng and locLat are put as LocationHelper returns them, while lng and lat below
            // are turned into strings by concatenation with "". JavaScript may therefore see
            // different types for the two pairs.
            retObj.put("locLng", LocationHelper.getInstance().getLongitude());
            retObj.put("locLat", LocationHelper.getInstance().getLatitude());
            retObj.put("lng", "" + addressParams.getLng());
            retObj.put("lat", "" + addressParams.getLat());
            retObj.put("addressId", Utils.isEmpty(addressParams.getAddressId()) ? "-1" : addressParams.getAddressId());
            retObj.put("aoiId", Utils.isEmpty(addressParams.getAoiId()) ? "-1" : addressParams.getAoiId());
        } catch (Exception ex) {

        }

        return retObj;
    }

}
