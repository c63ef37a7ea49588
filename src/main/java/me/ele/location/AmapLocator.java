/*
 * Wraps the AMap location client as a Locator that delivers one successful fix per start to every
 * registered listener. The constructor configures continuous high-accuracy locating with
 * addresses, a 2000 ms interval and a 20000 ms HTTP timeout. start registers this object with the
 * client and begins locating. onLocationChanged converts each result and fans it out through
 * dispatchLocation or dispatchError. A success also cancels locating, while an error leaves the
 * client running so it retries at the interval. The listener list is guarded by the instance lock,
 * and close destroys the client and drops the list.
 */
package me.ele.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

import me.ele.foundation.Application;
import me.ele.location.exposed.LocationListener2;

class AmapLocator implements AMapLocationListener, Locator {

    public static final String PROVIDER_NAME = "amap";
    /**
     * Guarded by the instance lock, and set to null by close.
     */
    private List<LocationListener2> listeners = new ArrayList<LocationListener2>();
    private AMapLocationClient client = new AMapLocationClient(Application.getApplicationContext());

    public AmapLocator() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // Continuous mode keeps results arriving every 2000 ms until cancel, which is what lets a
        // failed attempt be retried without restarting.
        option.setOnceLocation(false);
        option.setWifiActiveScan(true);
        option.setMockEnable(false);
        option.setInterval(2000);
        option.setHttpTimeOut(20000);
        client.setLocationOption(option);
    }

    @Override
    public void start() {
        LocationLog.log("amap locator => locate");
        LocationTracker.reportStart(PROVIDER_NAME);
        // The callback is attached here rather than in the constructor because cancel unregisters
        // it, so each start must register it again.
        client.setLocationListener(this);
        client.startLocation();
    }

    @Override
    public void addListener(LocationListener2 listener) {
        LocationLog.log("amap locator => addListener");
        synchronized (this) {
            listeners.add(listener);
        }
    }

    @Override
    public int removeListener(LocationListener2 listener) {
        LocationLog.log("amap locator => removeListener");
        synchronized (this) {
            listeners.remove(listener);
            // The remaining count lets the caller tell when only its own bookkeeping listener is
            // left.
            return listeners.size();
        }
    }

    @Override
    public void cancel() {
        LocationLog.log("amap locator => stop");
        // The client is null only after close has run.
        if (client == null) {
            LocationLog.log("amap locator => stop but client is null");
            return;
        }
        client.unRegisterLocationListener(this);
        client.stopLocation();
    }

    @Override
    public void close() {
        LocationLog.log("amap locator => close");
        client.onDestroy();
        client = null;
        listeners = null;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        LocationLog.log("amap locator => AMapLocation = " + location);
        // An error code of 0 is AMap's success result; success stops locating after dispatch, so
        // listeners see at most one fix per start.
        if (location.getErrorCode() == 0) {
            ELMLocation elmLocation = ELMLocation.fromAmapLocation(location);
            dispatchLocation(elmLocation);
            cancel();
        } else {
            ELMLocationError error = ELMLocationError.fromAmapLocation(location);
            dispatchError(error);
        }
    }

    private void dispatchLocation(ELMLocation location) {
        LocationTracker.reportLocation(location);
        synchronized (this) {
            // Listeners run while the lock is held. They are called from a copy of the list, so
            // a listener may add or remove a listener synchronously.
            for (LocationListener2 listener : new ArrayList<LocationListener2>(listeners)) {
                listener.onSuccess(location);
            }
        }
    }

    /**
     * Errors are reported and fanned out like successes, but nothing is stopped here.
     */
    private void dispatchError(ELMLocationError error) {
        LocationTracker.reportError(error);
        synchronized (this) {
            for (LocationListener2 listener : new ArrayList<LocationListener2>(listeners)) {
                listener.onFailure(error);
            }
        }
    }
}
