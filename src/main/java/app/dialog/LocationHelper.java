/*
 * Keeps one shared location state around a single, eagerly created instance that owns a location
 * client. The client is set for high accuracy, a 500 ms scan span and no address lookup. A caller
 * hands a callback to requestLocation, which starts the client and asks for a fix. A fix passed to
 * processOnlineLocation always updates the city fields, but it updates the current latitude and
 * longitude only when it lies farther than the threshold from the offline coordinates. It then
 * reports to any callback and stops the client. Getters expose the latest values, and getInstance
 * also registers the instance with the host bridge.
 */
package app.dialog;

import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridgeHelp;
import com.baidu.lbs.waimai.waimaihostutils.publicinterface.LocationHelperInterface;
import com.baidu.lbs.waimai.woodylibrary.ConsoleLog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import me.ele.star.waimaihostutils.model.GeoPoint;
import me.ele.star.waimaihostutils.utils.CoordinateConverter;

import java.lang.ref.SoftReference;

public final class LocationHelper implements LocationHelperInterface {
    /**
     * The offline coordinates start at zero, so until they are set, the distance test measures
     * from 0,0.
     */
    double offlineLatitude = 0.0;
    private String cityCode;
    private String city;
    LocationCallback callback = null;
    private BDLocationListener locationListener;
    private LocationClient locationClient;
    double offlineLongitude = 0.0;
    private double convertedLatitude = 0.0;
    private double convertedLongitude = 0.0;
    private double onlineLatitude = 0.0;
    private double onlineLongitude = 0.0;
    double latitude = 0.0;
    double longitude = 0.0;
    /**
     * The instance is created when the class initializes, so the client is built from the
     * application object returned at that moment.
     */
    private static LocationHelper instance = new LocationHelper();

    public interface LocationCallback {
        void onLocationChanged(double latitude, double longitude);

        void onLocationError(int errorCode);
    }

    private LocationHelper() {
        this.locationListener = new LocationListener(this);
        this.locationClient = new LocationClient(WaimaiApplication.getInstance());
        this.locationClient.registerLocationListener(this.locationListener);
        ConsoleLog.error(getClass().getCanonicalName(), "initLocation ");
        LocationClientOption option = new LocationClientOption();
        option.setScanSpan(500);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09");
        option.setIsNeedAddress(false);
        this.locationClient.setLocOption(option);
    }

    void processOnlineLocation(BDLocation location) {
        boolean farEnough = true;
        ConsoleLog.error(getClass().getCanonicalName(), "processOnlineLocation " + location.getLatitude() + " " + location.getLongitude());
        this.onlineLatitude = location.getLatitude();
        this.onlineLongitude = location.getLongitude();
        this.cityCode = location.getCityCode();
        this.city = location.getCity();
        // the position is only taken over when it is far enough from the last offline fix
        double distance = Math.sqrt(((this.offlineLatitude - this.onlineLatitude) * (this.offlineLatitude - this.onlineLatitude)) + ((this.offlineLongitude - this.onlineLongitude) * (this.offlineLongitude - this.onlineLongitude)));
        // A distance of 50 or less counts as too close. The stored latitude and longitude then
        // stay unchanged, and the callback receives those older values rather than the new fix.
        if (distance <= 50.0d) {
            farEnough = false;
        }
        if (farEnough) {
            this.latitude = this.onlineLatitude;
            this.longitude = this.onlineLongitude;
            GeoPoint geo;
            // Conversion runs only when both coordinates are positive; otherwise the converted
            // values keep their previous contents. The converter returns E6 integers, so 39915000
            // becomes 39.915.
            if (this.latitude > 0.0 && this.longitude > 0.0) {
                geo = CoordinateConverter.toBd09Mercator(new GeoPoint((int) this.longitude, (int) this.latitude));
                this.convertedLatitude = ((double) geo.getLatitudeE6()) / 1000000.0d;
                this.convertedLongitude = ((double) geo.getLongitudeE6()) / 1000000.0d;
            }
            if (this.callback != null) {
                this.callback.onLocationChanged(this.latitude, this.longitude);
            }
        } else if (this.callback != null) {
            this.callback.onLocationChanged(this.latitude, this.longitude);
        }
        ConsoleLog.error(getClass().getCanonicalName(), "stopLocate ");
        // Stopping after every fix makes each requestLocation a one-shot request; a later call
        // starts the client again.
        if (this.locationClient != null) {
            this.locationClient.stop();
        }
    }

    public static LocationHelper getInstance() {
        // Every call registers the same instance with the host bridge again.
        HostBridgeHelp.getInstance().setmLocationHelperInterface(instance);
        return instance;
    }

    public final String getCityCode() {
        return this.cityCode;
    }

    public final void requestLocation(LocationCallback callback) {
        // Each call replaces the stored callback with a new forwarder that receives the caller's
        // callback only inside a soft reference.
        SoftReference<LocationCallback> reference = new SoftReference<LocationCallback>(callback);
        ConsoleLog.error(getClass().getCanonicalName(), "requestLocation ");
        this.callback = new LocationForwarder(reference);
        ConsoleLog.error(getClass().getCanonicalName(), "startLocate ");
        if (this.locationClient != null) {
            this.locationClient.start();
            this.locationClient.requestLocation();
        }
    }

    public final String getCity() {
        return this.city;
    }

    public final double getConvertedLatitude() {
        return this.convertedLatitude;
    }

    public final double getConvertedLongitude() {
        return this.convertedLongitude;
    }

    /**
     * Clears only the city fields and the current coordinates; the online, offline and converted
     * coordinates and the callback keep their values.
     */
    public final void reset() {
        this.cityCode = null;
        this.city = null;
        this.latitude = 0.0;
        this.longitude = 0.0;
    }

    @Override
    public final double getLatitude() {
        return this.latitude;
    }

    @Override
    public final double getLongitude() {
        return this.longitude;
    }
}
