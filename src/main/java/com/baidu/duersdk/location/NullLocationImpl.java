/*
 * Implements LocationInterface without live positioning: requests, listeners and stop are ignored,
 * and isAvailable is false. Its only behaviour is getLocationInfo, which rebuilds a location from
 * the preference entries under the three public keys. It reads them through the context kept by
 * the constructor.
 */
package com.baidu.duersdk.location;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.duersdk.utils.PreferenceUtil;

import gpt.ExceptionLogger;

public class NullLocationImpl implements LocationInterface {

    public final static String LOC_LONGITUDE_KEY="com.baidu.duersdk.location.NullLocationImpl.longitude";
    public final static String LOC_LATITUDE_KEY="com.baidu.duersdk.location.NullLocationImpl.latitude";
    public final static String LOC_SYSTYPE_KEY="com.baidu.duersdk.location.NullLocationImpl.systemtype";
    private Context mContext =null;
    public  NullLocationImpl(Context context){
        mContext = context;
    }
    @Override
    public void requestLocation(boolean isUseCache) {

    }

    @Override
    public void addLocationListener(LocationInterface.LocationListener listener) {

    }

    @Override
    public void delLocationListener(LocationInterface.LocationListener listener) {

    }

    @Override
    public LocationInfo getLocationInfo(){
        LocationInfo loc =new LocationInfo();
        try {
            String sysType = PreferenceUtil.getString(mContext,LOC_SYSTYPE_KEY,"");
            // The coordinate system type marks that a location was stored; when it is missing or
            // empty, the new LocationInfo is returned untouched. If it is present but a coordinate
            // is not, that coordinate falls back to 0.0f.
            if (!TextUtils.isEmpty(sysType)) {
                float longitude = PreferenceUtil.getFloat(mContext, LOC_LONGITUDE_KEY, 0.0f);
                float latitude = PreferenceUtil.getFloat(mContext, LOC_LATITUDE_KEY, 0.0f);
                loc.coorType = sysType;
                loc.longitude = longitude;
                loc.latitude = latitude;
            }
        }catch (Exception e){
            // A failing read is logged, not thrown, and loc is then returned without any stored
            // values.
            ExceptionLogger.logException(e);
        }
        return loc;
    }

    @Override
    public void stopLocation() {

    }

    @Override
    public void destory() {

    }

    @Override
    public boolean isAvailable() {
        return false;
    }

}
