/*
 * Receives location results and dispatches on the result code. Codes 61 and 161 go through
 * LocationHelper.processOnlineLocation. Code 66 is written straight into the helper's offline and
 * current coordinates and reported, and 65 is dropped. Codes 63, 167 and 67 are passed to the
 * callback's onLocationError. It writes the helper's package-visible fields directly rather than
 * through methods.
 */
package app.dialog;

import com.baidu.lbs.waimai.woodylibrary.ConsoleLog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

final class LocationListener implements BDLocationListener {
    private LocationHelper helper;

    LocationListener(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        ConsoleLog.error(getClass().getName(), "onReceiveLocation ");
        ConsoleLog.error(this.helper.getClass().getName(), "processLocation");
        // A null result, or any code not listed below, is ignored without telling the callback.
        if (location != null) {
            int locType = location.getLocType();
            if (locType == 61) {
                this.helper.processOnlineLocation(location);
            } else if (locType == 161) {
                this.helper.processOnlineLocation(location);
            } else if (locType == 66) {
                ConsoleLog.error(this.helper.getClass().getCanonicalName(), "processOfflineLocation " + location.getLatitude() + " " + location.getLongitude());
                // Storing the offline fix matters: the next online fix is measured against these
                // values to decide whether it replaces the position.
                this.helper.offlineLatitude = location.getLatitude();
                this.helper.offlineLongitude = location.getLongitude();
                this.helper.latitude = this.helper.offlineLatitude;
                this.helper.longitude = this.helper.offlineLongitude;
                if (this.helper.callback != null) {
                    this.helper.callback.onLocationChanged(this.helper.latitude, this.helper.longitude);
                }
            } else if (locType == 65) {
                // ignored
            } else {
                if (locType == 63) {
                    if (this.helper.callback != null) {
                        this.helper.callback.onLocationError(63);
                    }
                } else if (locType == 167) {
                    if (this.helper.callback != null) {
                        this.helper.callback.onLocationError(167);
                    }
                } else if (locType == 67 && this.helper.callback != null) {
                    this.helper.callback.onLocationError(67);
                }
            }
        }
    }
}
