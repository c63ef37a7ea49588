package com.baidu.duersdk.location;

import com.baidu.duersdk.CommonInterface;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk.location), which no registry serves.
 */
public interface LocationInterface extends CommonInterface {
    interface LocationListener {
    }

    void requestLocation(boolean isUseCache);

    void addLocationListener(LocationListener listener);

    void delLocationListener(LocationListener listener);

    LocationInfo getLocationInfo();

    void stopLocation();
}
