/*
 * Wraps one AMap location client in an eagerly created singleton that turns each location fix into
 * cached coordinates, a status value and a callback. requestLocation installs a wrapper around the
 * caller's callback and starts the client. Each fix reaches processLocation through the listener,
 * which sends it by location type to the online or offline handler, or stops the client and
 * reports the error code. The online handler also starts an address request whose reply later
 * overwrites the city, address and coordinate fields. Most methods first ask InstantFixClassMap
 * for an IncrementalChange and, when one is returned, hand the call to it instead of running their
 * own body.
 */
package me.ele.star.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.rallavik.bumblebee.ComponentCall;

import app.network.LocationCallback;
import app.network.ResponseCallback2;
import app.network.TacoHelper2;
import app.network.UserSession;

import java.lang.ref.SoftReference;

import me.ele.star.comuilib.log.Logger;
import me.ele.star.location.task.CurrentLocationAddressTaskModel;
import me.ele.star.location.task.RxCurrentLocationAddressTask;

/**
 * 位置帮助类
 */
public class LocationHelper {
    /**
     * Created during class initialization, and the constructor reads UserSession.getContext(), so
     * that context must already be usable the first time LocationHelper is touched.
     */
    public static LocationHelper mHelper = new LocationHelper();
    public AMapLocationClient mAMapLocationClient;
    public AMapLocation mCurrentLocation;      // 当前定位对象
    public AMapLocationListener mListener;

    /**
     * Coordinates handed to callers: 0.0 until a fix is processed and again after clear(). After
     * an online fix they can be replaced by the values in the address reply.
     */
    public double mLongitude = 0.0f;            // 经度
    public double mLatitude = 0.0f;             // 纬度
    /**
     * These three strings are null at start and after clear(), empty after a failed address
     * request, and set from the address reply on success.
     */
    public String locationCityId;               // 当前城市ID
    public String locationCityName;             // 当前城市名称
    public String locationAddress;              // 当前详细地址

    /**
     * In this class the status is only ever written, by startLocate, stopLocate and the process
     * methods, and never read.
     */
    public enum LocationStatus {
        LOCATION_UNSTART,       // 定位尚未开始
        LOCATION_RUNNING,       // 定位正在进行
        LOCATION_FINISHED_SET_DATA,// 定位已完成，仍需设置经纬度，地址等参数
        LOCATION_FINISHED;      // 定位完成

        LocationStatus() {
            InstantFixClassMap.get(3053, 19808);
        }
    }

    public LocationStatus mLocationStatus;      // 当前定位状态

    /**
     * Raw coordinates of the last online and offline fixes. Unlike mLatitude/mLongitude, clear()
     * and the address reply never change them.
     */
    public double mOnlineLatitude = 0.0D;       // 在线定位纬度
    public double mOnlineLongitude = 0.0D; // 在线定位经度
    public double mOfflineLatitude = 0.0D; // 离线定位纬度
    public double mOfflineLongitude = 0.0D;// 离线定位经度
    /**
     * Replaced by each requestLocation call and never reset to null, so every later fix that gets
     * processed also reaches the most recent wrapper.
     */
    public LocationCallback mCallback = null;

    private LocationHelper() {
        InstantFixClassMap.get(3054, 19822);
        mLatitude = 0.0f;
        mLongitude = 0.0f;
        mLocationStatus = LocationStatus.LOCATION_UNSTART;
        mOnlineLatitude = 0.0;
        mOnlineLongitude = 0.0;
        mOfflineLatitude = 0.0;
        mOfflineLongitude = 0.0D;
        mCallback = null;

        // Forwards every fix the client delivers to processLocation on this same instance.
        mListener = new AMapLocationListener() {
            {
                InstantFixClassMap.get(3050, 19796);
            }

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(3050, 19797);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(19797, this, aMapLocation);
                    return;
                }
                Logger.debug(getClass().getName(), "onReceiveLocation ");
                LocationHelper.this.processLocation(aMapLocation);
            }
        };
        // initLocation dereferences mAMapLocationClient without a null check, so the client must
        // be created before it runs.
        mAMapLocationClient = new AMapLocationClient(UserSession.getContext());
        mAMapLocationClient.setLocationListener(mListener);
        initLocation();
    }

    //经度
    public double getLongitude() {
        // Returns the dispatched value when an IncrementalChange exists, otherwise the cached
        // field; the getters and setters below follow the same pattern.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3054, 19810);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(19810, this)).doubleValue() : this.mLongitude;
    }

    //纬度
    public double getLatitude() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3054, 19811);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(19811, this)).doubleValue() : this.mLatitude;
    }

    public String getLocationCityId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3054, 19812);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19812, this) : locationCityId;
    }

    public void setLocationCityId(String locationCityId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3054, 19813);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19813, this, locationCityId);
        } else {
            this.locationCityId = locationCityId;
        }
    }

    public String getLocationCityName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3054, 19814);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19814, this) : locationCityName;
    }

    public void setLocationCityName(String locationCityName) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3054, 19815);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19815, this, locationCityName);
        } else {
            this.locationCityName = locationCityName;
        }
    }

    public String getLocationAddress() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3054, 19816);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19816, this) : locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3054, 19817);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19817, this, locationAddress);
        } else {
            this.locationAddress = locationAddress;
        }
    }

    public AMapLocation getCurrentLocation() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3054, 19818);
        return incrementalChange != null ? (AMapLocation) incrementalChange._access$dispatch(19818, this) : mCurrentLocation;
    }

    /**
     * 解析定位对象
     */
    private void processLocation(AMapLocation location) {
        // A null location is ignored entirely: status, cached values and callback stay as they
        // were.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3054, 19819);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19819, this, location);
        } else if (location != null) {
            mCurrentLocation = location;
            // Error code 0 is the only success case; any other code takes the failure branch.
            if (mCurrentLocation.getErrorCode() == 0) {
                //获取定位类型
                int locationType = mCurrentLocation.getLocationType();
                // Types 1, 2, 5 and 6 share the online path and 8 takes the offline path. Any
                // other type only sets LOCATION_FINISHED, without stopping the client or calling
                // back, so the requester gets neither onSuccess nor onFail for that fix.
                if (locationType == 1) {
                    processOnlineLocation(mCurrentLocation);
                } else if (locationType == 5) {
                    processOnlineLocation(mCurrentLocation);
                } else if (locationType == 2) {
                    processOnlineLocation(mCurrentLocation);
                } else if (locationType == 6) {
                    processOnlineLocation(mCurrentLocation);
                } else if (locationType == 8) {         //离线定位结果
                    processOfflineLocation(mCurrentLocation);
                } else {
                    mLocationStatus = LocationStatus.LOCATION_FINISHED;
                }
            } else {
                //定位失败的情况，errorCode是错误码
                int errorCode = mCurrentLocation.getErrorCode();
                // Every failure stops the client and reaches the callback with its error code.
                // The status always ends as LOCATION_FINISHED.
                if (mAMapLocationClient != null) {
                    mAMapLocationClient.stopLocation();
                }
                // For codes 4 and 10 the callback runs while the status reads
                // LOCATION_FINISHED_SET_DATA. For any other code the status keeps its earlier
                // value during the callback, e.g. LOCATION_RUNNING after startLocate. The
                // assignment after this branch overwrites either value.
                if (errorCode == 4) {
                    mLocationStatus = LocationStatus.LOCATION_FINISHED_SET_DATA;
                    if (mCallback != null) {
                        mCallback.onFail(4);
                    }
                } else if (errorCode == 10) {
                    mLocationStatus = LocationStatus.LOCATION_FINISHED_SET_DATA;
                    if (mCallback != null) {
                        mCallback.onFail(10);
                    }
                } else if (mCallback != null) {
                    mCallback.onFail(errorCode);
                }
                mLocationStatus = LocationStatus.LOCATION_FINISHED;
            }
        }
    }

    /**
     * 离线定位
     */
    private void processOfflineLocation(AMapLocation location) {
        // The cached coordinates are set before the callback, so the callback sees the same values
        // through getLatitude/getLongitude. This path neither stops the client nor requests an
        // address, so the city and address fields keep their previous values.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3054, 19820);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19820, this, location);
        } else {
            Logger.debug(getClass().getCanonicalName(),
                    "processOfflineLocation " + location.getLatitude() + " " + location.getLongitude());
            mLocationStatus = LocationStatus.LOCATION_FINISHED_SET_DATA;
            mOfflineLatitude = location.getLatitude();
            mOfflineLongitude = location.getLongitude();
            mLatitude = mOfflineLatitude;
            mLongitude = mOfflineLongitude;
            if (mCallback != null) {
                mCallback.onSuccess(mLatitude, mLongitude);
            }
            mLocationStatus = LocationStatus.LOCATION_FINISHED;
        }
    }

    /**
     * 在线定位
     */
    private void processOnlineLocation(AMapLocation location) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3054, 19821);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19821, this, location);
        } else {
            Logger.debug(getClass().getCanonicalName(),
                    "processOnlineLocation " + location.getLatitude() + " " + location.getLongitude() + " address = "
                            + location.getAddress());
            // The status reads LOCATION_FINISHED_SET_DATA while the callback below runs and
            // LOCATION_FINISHED once it returns.
            mLocationStatus = LocationStatus.LOCATION_FINISHED_SET_DATA;
            mOnlineLatitude = location.getLatitude();
            mOnlineLongitude = location.getLongitude();
            //定位到结果后停止定位
            if (mAMapLocationClient != null) {
                mAMapLocationClient.stopLocation();
            }

            mLatitude = mOnlineLatitude;
            mLongitude = mOnlineLongitude;
            // The callback receives the device coordinates. Values corrected by the address reply
            // arrive later and can only be seen through the getters.
            if (mCallback != null) {
                mCallback.onSuccess(mLatitude, mLongitude);
            }
            mLocationStatus = LocationStatus.LOCATION_FINISHED;
            // Coordinates are passed as strings built by concatenation, e.g. 31.23 + "" gives
            // "31.23". The request is started only after the status is already LOCATION_FINISHED.
            RxCurrentLocationAddressTask task = new RxCurrentLocationAddressTask(ComponentCall.getContext(), mOnlineLatitude + "",
                    mOnlineLongitude + "");
            task.doRequestData(new ResponseCallback2() {
                {
                    InstantFixClassMap.get(3051, 19798);
                }

                @Override
                public void onSuccess(Object result) {
                    IncrementalChange incrementalChange2 = InstantFixClassMap.get(3051, 19801);
                    if (incrementalChange2 != null) {
                        incrementalChange2._access$dispatch(19801, this, result);
                    } else if (result != null && (result instanceof CurrentLocationAddressTaskModel)) {
                        // This local shadows the outer location parameter; it is the address model
                        // from the reply, not the AMap fix.
                        CurrentLocationAddressTaskModel.CurrentLocationAddressModel location =
                                ((CurrentLocationAddressTaskModel) result).getCurrentAddress();
                        if (location != null) {
                            locationCityId = location.getCityId();
                            locationCityName = location.getCityName();
                            locationAddress = location.getAddress();
                            // If Double.valueOf cannot parse either string, e.g. "abc", both
                            // values fall back to the online fix. This holds even when the
                            // latitude parsed and only the longitude failed, because the catch
                            // resets both.
                            try {
                                mLatitude = Double.valueOf(location.getLatitude()).doubleValue();
                                mLongitude = Double.valueOf(location.getLongitude()).doubleValue();
                            } catch (NumberFormatException e) {
                                ThrowableExtension.printStackTrace(e);
                                mLatitude = mOnlineLatitude;
                                mLongitude = mOnlineLongitude;
                            }
                        }
                    }
                }

                @Override
                public void onStart() {
                    IncrementalChange incrementalChange2 = InstantFixClassMap.get(3051, 19799);
                    if (incrementalChange2 != null) {
                        incrementalChange2._access$dispatch(19799, this);
                    }
                }

                @Override
                public void onFinish() {
                    IncrementalChange incrementalChange2 = InstantFixClassMap.get(3051, 19800);
                    if (incrementalChange2 != null) {
                        incrementalChange2._access$dispatch(19800, this);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    IncrementalChange incrementalChange2 = InstantFixClassMap.get(3051, 19802);
                    if (incrementalChange2 != null) {
                        incrementalChange2._access$dispatch(19802, this, throwable);
                    } else {
                        // Leaves empty strings rather than null, so callers can tell a failed
                        // lookup from a cleared or never-run one. The coordinates keep the device
                        // values.
                        locationCityId = "";
                        locationCityName = "";
                        locationAddress = "";
                    }
                }
            });
        }
    }

    /**
     * 初始化
     */
    private void initLocation() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3054, 19823);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19823, this);
        } else {
            Logger.debug(getClass().getCanonicalName(), "initLocation ");
            // Applied once from the constructor, so every later startLocation uses this 500 ms
            // interval, high-accuracy mode and address data.
            AMapLocationClientOption option = new AMapLocationClientOption();

            //设置定位请求的间隔，单位毫秒
            option.setInterval(500);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位
            option.setNeedAddress(true);//设置定位请求中包含地址信息
            mAMapLocationClient.setLocationOption(option);
        }
    }

    /**
     * Without a dispatch, returns the instance built at class load; it is never created lazily.
     */
    public static LocationHelper getInstance() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3054, 19824);
        return incrementalChange != null ? (LocationHelper) incrementalChange._access$dispatch(19824) : mHelper;
    }

    /**
     * 据外求请求定位
     */
    public void requestLocation(LocationCallback locationCallback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3054, 19825);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19825, this, locationCallback);
            return;
        }

        // The caller's callback is held only softly; if the garbage collector clears it, the
        // result is dropped without notice.
        final SoftReference<LocationCallback> sCallback = new SoftReference<>(locationCallback);
        Logger.debug(getClass().getCanonicalName(), "requestLocation ");
        // The wrapper replaces any earlier mCallback, so only the latest caller is notified. A
        // second requestLocation before the first fix leaves the first caller with no result.
        mCallback = new LocationCallback() {
            {
                InstantFixClassMap.get(3052, 19803);
            }

            @Override
            public void onSuccess(double lat, double lng) {
                IncrementalChange incrementalChange2 = InstantFixClassMap.get(3052, 19804);
                if (incrementalChange2 != null) {
                    incrementalChange2._access$dispatch(19804, this, Double.valueOf(lat), Double.valueOf(lng));
                    return;
                }
                // Tags are uploaded on every success, even when the caller's callback is gone;
                // onFail uploads nothing.
                TacoHelper2.uploadTags(UserSession.getContext());
                if (sCallback != null && sCallback.get() != null) {
                    sCallback.get().onSuccess(lat, lng);
                }
            }

            @Override
            public void onFail(int errorCode) {
                IncrementalChange incrementalChange2 = InstantFixClassMap.get(3052, 19805);
                if (incrementalChange2 != null) {
                    incrementalChange2._access$dispatch(19805, this, Integer.valueOf(errorCode));
                }
                else if (sCallback != null && sCallback.get() != null) {
                    sCallback.get().onFail(errorCode);
                }
            }
        };
        // The status becomes LOCATION_RUNNING here, and results come back only through the
        // listener and processLocation.
        startLocate();
    }

    /**
     * 开始定位
     */
    private void startLocate() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3054, 19826);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19826, this);
            return;
        }

        Logger.debug(getClass().getCanonicalName(), "startLocate ");
        mLocationStatus = LocationStatus.LOCATION_RUNNING;
        if (mAMapLocationClient != null) {
            mAMapLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocate() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3054, 19827);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19827, this);
            return;
        }

        Logger.debug(getClass().getCanonicalName(), "stopLocate ");
        // Only the status and the client are reset; mCallback and the cached coordinates and
        // address stay in place.
        mLocationStatus = LocationStatus.LOCATION_UNSTART;

        if (mAMapLocationClient != null) {
            mAMapLocationClient.stopLocation();
        }
    }

    /**
     * 定位清除
     */
    public void clear() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3054, 19828);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19828, this);
            return;
        }

        // Resets the coordinate and address fields only. mCurrentLocation, the online and offline
        // coordinates, mCallback and the status are left unchanged.
        locationCityId = null;
        locationCityName = null;
        locationAddress = null;
        mLatitude = 0.0f;
        mLongitude = 0.0f;
    }

}
