/*
 * A coordinate value holding longitude, latitude, accuracy as reported by the source, and a
 * provider name. It is built from AMap fixes or from merged results, and LocationMerger uses its
 * great-circle distance. equals compares all four fields exactly, and hashCode combines their
 * truncated integer parts.
 */
package me.ele.location;

import com.amap.api.location.AMapLocation;

public class ELMLocation {
    /**
     * Mean Earth radius in metres, so distanceTo returns metres.
     */
    private static final int EARTH_RADIUS_M = 6371000;
    private double longitude;
    private double latitude;
    private double accuracy;
    private String provider;
    /**
     * Never assigned within this class; fromAmapLocation copies only the numeric fields and the
     * provider name.
     */
    public AMapLocation amapLocation;

    public static ELMLocation fromAmapLocation(AMapLocation location) {
        return new ELMLocation(location.getLongitude(), location.getLatitude(), location.getAccuracy(), AmapLocator.PROVIDER_NAME);
    }

    public ELMLocation(double longitude, double latitude, double accuracy, String provider) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.accuracy = accuracy;
        this.provider = provider;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * Haversine formula: a is the squared half-chord and c the central angle in radians. Example:
     * two equator points 1 degree of longitude apart give a ≈ 7.6e-5, c ≈ 0.01745 rad and a
     * distance of about 111195 m.
     */
    public double distanceTo(ELMLocation location) {
        double lat1 = getLatitude();
        double lon1 = getLongitude();
        double lat2 = location.getLatitude();
        double lon2 = location.getLongitude();
        double latitudeDistance = Math.toRadians(lat2 - lat1);
        double longitudeDistance = Math.toRadians(lon2 - lon1);
        double a = Math.sin(latitudeDistance / 2) * Math.sin(latitudeDistance / 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
            Math.sin(longitudeDistance / 2) * Math.sin(longitudeDistance / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return EARTH_RADIUS_M * c;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Exact class check, so a LegacyLocation never equals an ELMLocation with the same values.
        if (o == null || o.getClass() != ELMLocation.class) {
            return false;
        }

        ELMLocation location = (ELMLocation) o;
        return Double.compare(accuracy, location.accuracy) == 0 &&
            Double.compare(longitude, location.longitude) == 0 &&
            Double.compare(latitude, location.latitude) == 0 &&
            (provider == null ? location.provider == null : provider.equals(location.provider));
    }

    @Override
    public int hashCode() {
        // Each double is cut to an int before multiplying, so any coordinate or accuracy in (-1,
        // 1) makes the product 0. Equal fields still give equal hashes, which keeps this
        // consistent with equals.
        int result = ((int) accuracy) * ((int) longitude) * ((int) latitude);
        if (provider != null){
            result *= provider.hashCode();
        }
        return result;
    }

    @Override
    public String toString() {
        return "ELMLocation{" +
            "longitude=" + longitude +
            ", latitude=" + latitude +
            ", accuracy=" + accuracy +
            ", locatorName='" + provider + '\'' +
            '}';
    }
}
