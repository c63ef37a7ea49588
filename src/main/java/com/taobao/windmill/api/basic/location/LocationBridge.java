/*
 * Provides a JavaScript getLocation call that returns a single location fix from the AMap client,
 * together with address fields. A static initialiser sets the AMap API key from the runtime
 * environment once, when the class loads. The static locationPermissionGranted flag is shared by
 * all instances: once it is true, calls go straight to requestLocation. Otherwise checkPermission
 * requests the missing permissions reflectively and registers a PermissionResultReceiver. That
 * receiver continues into requestLocation when a matching grant broadcast arrives and unregisters
 * itself after any broadcast. requestLocation sends a start broadcast, handles the first fix,
 * sends an end broadcast and then reports the result.
 */
package com.taobao.windmill.api.basic.location;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationClientOption.AMapLocationProtocol;
import com.amap.api.location.AMapLocationListener;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.rt.util.RuntimeEnv;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LocationBridge extends JSBridge {

    /**
     * Key under which RuntimeEnv's environment info holds the AMap API key.
     */
    public static final String KEY_LOCATION_APP_KEY = "locationKey";

    /**
     * Passed to requestPermissions and matched by the receiver; a broadcast with any other code is
     * ignored but still unregisters the receiver.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 19;
    private static final String TAG = "LocationBridge";
    /**
     * Cached from the application context of the first callback that reaches the API 28 check,
     * and reused for all later calls.
     */
    private static LocationManager locationManager = null;

    static {
        // A missing key is only logged; clients are still created later, and the class loads
        // either way.
        if (TextUtils.isEmpty((String) RuntimeEnv.getEnvInfo().get(KEY_LOCATION_APP_KEY))) {
            Log.e(TAG, "Warning: Location key should't be null.");
        } else {
            AMapLocationClient.setApiKey((String) RuntimeEnv.getEnvInfo().get(KEY_LOCATION_APP_KEY));
        }
    }

    /**
     * Bound to the callback of the call that triggered the request; it reads the "requestCode" and
     * "grantResults" extras from the broadcast.
     */
    private static class PermissionResultReceiver extends BroadcastReceiver {

        final BridgeCallback callback;
        private static final String TAG = "LocalPermissionReceiver";

        PermissionResultReceiver(BridgeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int requestCode = intent.getIntExtra("requestCode", 0);
                int[] grantResults = intent.getIntArrayExtra("grantResults");
                switch (requestCode) {
                    case REQUEST_CODE_PERMISSIONS:
                        // An empty array or a denied first entry fails at once; the loop then
                        // requires every other entry to be granted, so [GRANTED, DENIED] also
                        // fails with NO_PERMISSION.
                        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            notifyNoPermission();
                            break;
                        }
                        for (int result : grantResults) {
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                notifyNoPermission();
                                return;
                            }
                        }
                        // Setting the shared flag lets later getLocation calls skip the permission
                        // path entirely.
                        locationPermissionGranted = true;
                        requestLocation(callback);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Log.e(TAG, "onReceive e:", e);
            } finally {
                // Unregistering in finally runs on every outcome, including unmatched codes and
                // exceptions, so each receiver handles at most one broadcast.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        }

        private void notifyNoPermission() {
            callback.failed(Status.NO_PERMISSION);
        }
    }

    /**
     * All five must be granted before locating; any that are missing are requested together in one
     * requestPermissions call.
     */
    protected static String[] sRequirePermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Only ever set to true, after a grant or when no runtime check applies; this class never
     * resets it.
     */
    private static boolean locationPermissionGranted = false;

    /**
     * The result is always delivered later through the callback, from the location listener or the
     * permission receiver. Any exception escaping the dispatch fails the call with NOT_SUPPORTED.
     */
    @JSBridgeMethod(isSync = true)
    public void getLocation(JSONObject params, final BridgeCallback callback) {
        try {
            if (locationPermissionGranted) {
                requestLocation(callback);
            } else {
                checkPermission(callback);
            }
        } catch (Exception e) {
            callback.failed(Status.NOT_SUPPORTED);
        }
    }

    /**
     * A one-shot, high-accuracy request with address lookup, a 10000 ms HTTP timeout and the
     * location cache disabled. The protocol setter is static, so it applies beyond this one option
     * object.
     */
    private static AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
        mLocationOption.setGpsFirst(false);
        mLocationOption.setHttpTimeOut(10000);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationProtocol.HTTP);
        mLocationOption.setSensorEnable(false);
        mLocationOption.setWifiScan(true);
        mLocationOption.setLocationCacheEnable(false);
        return mLocationOption;
    }

    /**
     * The runtime check runs only on API 23+ with targetSdkVersion >= 23. Otherwise permissions
     * are treated as granted at install. Any exception here is logged and the callback then fails
     * with NOT_SUPPORTED.
     */
    private void checkPermission(BridgeCallback callback) {
        try {
            Context context = callback.getContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && context.getApplicationInfo().targetSdkVersion >= 23) {
                if (!locationPermissionGranted) {
                    // On API 28+, location services must be switched on; isLocationEnabled is
                    // invoked reflectively, and if it is off the call fails with NO_PERMISSION and
                    // a message without showing any permission dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        if (locationManager == null) {
                            Context activityContext = callback.getContext();
                            locationManager = (LocationManager) activityContext.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                        }
                        boolean isLocationEnabled = (boolean) locationManager.getClass().getDeclaredMethod("isLocationEnabled")
                                .invoke(locationManager);
                        if (!isLocationEnabled) {
                            callback.failed(Status.NO_PERMISSION, "请打开定位服务");
                            return;
                        }
                    }
                    List<String> mPermissionList = new ArrayList<>();
                    for (String perm : sRequirePermissions) {
                        // getMethod looks up public methods on the context's runtime class,
                        // inherited ones included. A context without a public requestPermissions
                        // throws NoSuchMethodException, which is caught below as NOT_SUPPORTED.
                        Method checkSelfPermissionMethod = context.getClass().getMethod(
                                "checkSelfPermission", String.class);
                        int permState = (int) checkSelfPermissionMethod.invoke(context, perm);
                        if (permState != PackageManager.PERMISSION_GRANTED) {
                            mPermissionList.add(perm);
                        }
                    }

                    // The receiver is registered right after the request. It only reacts to a
                    // local "actionRequestPermissionsResult" broadcast that carries request code
                    // 19.
                    if (mPermissionList.size() > 0) {
                        String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);
                        Method requestPermissionsMethod = context.getClass().getMethod(
                                "requestPermissions", String[].class, int.class);
                        requestPermissionsMethod.invoke(context, permissions, REQUEST_CODE_PERMISSIONS);

                        LocalBroadcastManager.getInstance(context).registerReceiver(
                                new PermissionResultReceiver(callback),
                                new IntentFilter("actionRequestPermissionsResult"));
                    } else {
                        // When nothing is missing, the permission flow is skipped and locating
                        // starts immediately.
                        locationPermissionGranted = true;
                        requestLocation(callback);
                    }
                }
            } else {
                locationPermissionGranted = true;
                requestLocation(callback);
            }
        } catch (Exception e) {
            Log.e(TAG, "checkPermission e:", e);
            callback.failed(Status.NOT_SUPPORTED);
        }
    }

    /**
     * Each call builds its own client. The finally block stops and destroys the client even if
     * result handling throws, so every client delivers at most one result.
     */
    private static void requestLocation(final BridgeCallback callback) {
        broadcastLocationStart(callback);
        final AMapLocationClient client = new AMapLocationClient(callback.getContext());
        client.setLocationOption(createLocationOption());
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                try {
                    handleLocationResult(aMapLocation, callback);
                } finally {
                    client.stopLocation();
                    client.onDestroy();
                }
            }
        });
        client.startLocation();
    }

    private static void handleLocationResult(AMapLocation aMapLocation, BridgeCallback callback) {
        JSONObject rstObj = new JSONObject();
        // On failure the msg field carries "location == null" or the AMap error code, and the call
        // fails with EXCEPTION.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            broadcastLocationEnd(callback);
            if (aMapLocation == null) {
                rstObj.put("msg", "location == null");
            } else {
                rstObj.put("msg", "fail to location, errCode=[" + aMapLocation.getErrorCode() + "]");
            }
            callback.failed(Status.EXCEPTION, rstObj);
        } else {
            Double geoLat = Double.valueOf(aMapLocation.getLongitude());
            Double geoLng = Double.valueOf(aMapLocation.getLatitude());

            // A fix with both values within ±0.000001 of zero counts as no fix: 0.0000005 and
            // -0.0000003 fail, while 0.00001 passes.
            if (geoLat > -0.000001 && geoLat < 0.000001 &&
                    geoLng > -0.000001 && geoLng < 0.000001) {
                broadcastLocationEnd(callback);
                rstObj.put("msg", "getLocation: longitude and latitude is zero.");
                callback.failed(Status.EXCEPTION, rstObj);
            } else {
                // accuracy is sent as a string, e.g. 30.0f becomes "30.0". areaCode comes from
                // getAdCode and area from getDistrict.
                broadcastLocationEnd(callback);
                JSONObject coordsObj = new JSONObject();
                JSONObject addressObj = new JSONObject();

                coordsObj.put("longitude", aMapLocation.getLongitude());
                coordsObj.put("latitude", aMapLocation.getLatitude());
                coordsObj.put("accuracy", Float.toString(aMapLocation.getAccuracy()));
                rstObj.put("coords", coordsObj);
                addressObj.put("country", aMapLocation.getCountry());
                addressObj.put("province", aMapLocation.getProvince());
                addressObj.put("city", aMapLocation.getCity());
                addressObj.put("cityCode", aMapLocation.getCityCode());
                addressObj.put("areaCode", aMapLocation.getAdCode());
                addressObj.put("area", aMapLocation.getDistrict());
                addressObj.put("addressLine", aMapLocation.getAddress());
                rstObj.put("address", addressObj);
                callback.success(rstObj);
            }
        }
    }

    /**
     * Start and end notices go through LocalBroadcastManager, so only receivers in this process
     * see them. The end notice is sent before success or failure is reported.
     */
    private static void broadcastLocationStart(BridgeCallback callback) {
        Intent intent = new Intent();
        intent.setAction("location_broadcast_start");
        LocalBroadcastManager.getInstance(callback.getContext()).sendBroadcast(intent);
    }

    private static void broadcastLocationEnd(BridgeCallback callback) {
        Intent intent = new Intent();
        intent.setAction("location_broadcast_end");
        LocalBroadcastManager.getInstance(callback.getContext()).sendBroadcast(intent);
    }

}
