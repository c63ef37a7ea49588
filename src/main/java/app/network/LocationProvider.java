/*
 * Contract for an asynchronous location lookup that answers through a callback with either a
 * Coordinate or an error message.
 */
package app.network;

public interface LocationProvider {

    void requestLocation(LocationCallback locationCallback);

    interface LocationCallback {

        void onLocation(Coordinate coordinate);

        void onError(String message);

    }

    /**
     * Immutable longitude, latitude and altitude. The constructor takes longitude first, then
     * latitude.
     */
    public class Coordinate {

        private double longitude;

        private double latitude;

        private double altitude;

        public Coordinate(double longitude, double latitude, double altitude) {
            this.longitude = longitude;
            this.latitude = latitude;
            this.altitude = altitude;
        }

        public double getAltitude() {
            return altitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }

}
