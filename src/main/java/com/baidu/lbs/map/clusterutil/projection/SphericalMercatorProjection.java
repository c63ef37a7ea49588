package com.baidu.lbs.map.clusterutil.projection;

import com.amap.api.maps.model.LatLng;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Description of the projection used for transforms between geographical and
 * pixel coordinates.
 */
public class SphericalMercatorProjection {
    /**
     * Pixel width of the whole projected world; the world is square, so this also scales y.
     */
    public final double mWorldWidth;

    /**
     * Creates a new instance with the given world width.
     *
     * @param worldWidth the width of the world for this pixel coordinate system.
     */
    public SphericalMercatorProjection(double worldWidth) {
        InstantFixClassMap.get(3854, 25664);
        this.mWorldWidth = worldWidth;
    }

    /**
     * Converts a coordinate in (lat, long) space to (x, y) space.
     *
     * @param latLng The coordinates to convert.
     * @return An immutable result object containing the transformed coordinates.
     */
    public Point toPoint(LatLng latLng) {
        // If a replacement is registered for this method, the call goes to it and the body below
        // is skipped; every method in these classes opens the same way.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3854, 25665);
        if (incrementalChange != null) {
            return (Point) incrementalChange._access$dispatch(25665, this, latLng);
        }

        // Longitude -180..180 maps to 0..1, e.g. 0 gives 0.5; values outside that range are not
        // wrapped.
        double x = latLng.longitude / 360 + .5;
        double sinLatitude = Math.sin(Math.toRadians(latLng.latitude));
        // Latitude 0 gives 0.5 and north gives smaller y. At +/-90 degrees the log argument is
        // zero or infinite, so y comes out infinite instead of throwing.
        double y = 0.5 * Math.log((1 + sinLatitude) / (1 - sinLatitude)) / -(2 * Math.PI) + .5;

        // With worldWidth 256, (0, 0) lands on (128, 128).
        return new Point(x * mWorldWidth, y * mWorldWidth);
    }

    /**
     * Converts a coordinate (x, y) space to (lat, long) space.
     *
     * @param point The coordinates to convert.
     * @return An immutable result object containing the transformed coordinates.
     */
    public LatLng toLatLng(Point point) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3854, 25666);
        if (incrementalChange != null) {
            return (LatLng) incrementalChange._access$dispatch(25666, this, point);
        }

        double x = point.x / mWorldWidth - 0.5;
        double lon = x * 360;
        double y = .5 - (point.y / mWorldWidth);
        // Inverse of toPoint: point.y at half the width gives y 0, atan(1) is 45 degrees, and the
        // latitude is 0.
        double lat = 90 - Math.toDegrees(Math.atan(Math.exp(-y * 2 * Math.PI)) * 2);
        return new LatLng(lat, lon);
    }
}
