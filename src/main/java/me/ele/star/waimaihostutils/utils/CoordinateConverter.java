/*
 * Converts points between integer-scaled longitude/latitude (the GeoPoint E6 fields) and planar
 * coordinates using banded polynomial tables, and adds or removes a small polar offset. Each
 * projection picks one coefficient row by comparing the absolute y or latitude with a descending
 * limits array. It then evaluates a linear term in the absolute x and a sixth-degree polynomial in
 * the absolute y divided by the row's last entry. gcjToBd09 applies the offset and then the
 * forward projection; bd09ToGcj applies the inverse projection and then removes the offset.
 */
package me.ele.star.waimaihostutils.utils;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.waimaihostutils.model.GeoPoint;

public class CoordinateConverter {

    /**
     * Descending band thresholds for toBd09Mercator and mercatorToLngLat: row i of the coefficient
     * table is used for the first limit that the absolute y exceeds (or reaches, in
     * mercatorToLngLat). The final 0 makes a match certain for any positive value.
     */
    public static final double[] MERCATOR_LIMITS = new double[]{12890594.86, 8362377.87, 5591021, 3481989.83, 1678043.12, 0};
    /**
     * Latitude thresholds in E6 units, compared with the raw latitudeE6, so that 30000000
     * corresponds to 30.0 once the value is divided by 1e6. They select rows of LL_COEFFS in the
     * same first-match order.
     */
    public static final double[] LL_LIMITS = new double[]{75000000, 60000000, 45000000, 30000000, 15000000, 0};

    /**
     * Each row has 10 entries: [0] and [1] form the linear term in the absolute x, [2] to [8] are
     * the polynomial coefficients of degree 0 to 6, and [9] divides the absolute y before the
     * polynomial is evaluated.
     */
    public static final double[][] MERCATOR_COEFFS = new double[][]{
            {1.410526172116255e-8, 0.00000898305509648872, -1.9939833816331, 200.9824383106796, -187.2403703815547, 91.6087516669843, -23.38765649603339, 2.57121317296198, -0.03801003308653, 1.73379812E7},
            {-7.435856389565537e-9, 0.000008983055097726239, -0.78625201886289, 96.32687599759846, -1.85204757529826, -59.36935905485877, 47.40033549296737, -16.50741931063887, 2.28786674699375, 10260144.86},
            {-3.030883460898826e-8, 0.00000898305509983578, 0.30071316287616, 59.74293618442277, 7.357984074871, -25.38371002664745, 13.45380521110908, -3.29883767235584, 0.32710905363475, 6856817.37},
            {-1.981981304930552e-8, 0.000008983055099779535, 0.03278182852591, 40.31678527705744, 0.65659298677277, -4.44255534477492, 0.85341911805263, 0.12923347998204, -0.04625736007561, 4482777.06},
            {3.09191371068437e-9, 0.000008983055096812155, 6.995724062e-5, 23.10934304144901, -0.00023663490511, -0.6321817810242, -0.00663494467273, 0.03430082397953, -0.00466043876332, 2555164.4},
            {2.890871144776878e-9, 0.000008983055095805407, -3.068298e-8, 7.47137025468032, -0.000003539379940, -0.02145144861037, -0.00001234426596, 0.00010322952773, -0.00000323890364, 826088.5}
    };

    public static final double[][] LL_COEFFS = new double[][]{
            {-0.0015702102444, 111320.7020616939, 1704480524535203.0, -10338987376042340.0, 26112667856603880.0, -35149669176653700.0, 26595700718403920.0, -10725012454188240.0, 1800819912950474.0, 82.5},
            {0.000827782451617253, 111320.7020463578, 647795574.6671607, -4082003173.641316, 10774905663.51142, -15171875531.51559, 12053065338.62167, -5124939663.577472, 913311935.9512032, 67.5},
            {0.00337398766765, 111320.7020202162, 4481351.045890365, -23393751.19931662, 79682215.47186455, -115964993.2797253, 97236711.15602145, -43661946.33752821, 8477230.501135234, 52.5},
            {0.00220636496208, 111320.7020209128, 51751.86112841131, 3796837.749470245, 992013.7397791013, -1221952.21711287, 1340652.697009075, -620943.6990984312, 144416.9293806241, 37.5},
            {-0.0003441963504368392, 111320.7020576856, 278.2353980772752, 2485758.690035394, 6070.750963243378, 54821.18345352118, 9540.606633304236, -2710.55326746645, 1405.483844121726, 22.5},
            {-0.0003218135878613132, 111320.7020701615, 0.00369383431289, 823725.6402795718, 0.46104986909093, 2351.343141331292, 1.58060784298199, 8.77738589078284, 0.37238884252424, 7.45}
    };

    /**
     * Holds the same values as MERCATOR_COEFFS as Double objects, for the boxed arithmetic in
     * computeMercatorXY. Editing one table doesn't change the other.
     */
    public static Double[][] MERCATOR_COEFFS_BOXED = new Double[][]{
            {1.410526172116255e-8, 0.00000898305509648872, -1.9939833816331, 200.9824383106796, -187.2403703815547, 91.6087516669843, -23.38765649603339, 2.57121317296198, -0.03801003308653, 1.73379812E7},
            {-7.435856389565537e-9, 0.000008983055097726239, -0.78625201886289, 96.32687599759846, -1.85204757529826, -59.36935905485877, 47.40033549296737, -16.50741931063887, 2.28786674699375, 10260144.86},
            {-3.030883460898826e-8, 0.00000898305509983578, 0.30071316287616, 59.74293618442277, 7.357984074871, -25.38371002664745, 13.45380521110908, -3.29883767235584, 0.32710905363475, 6856817.37},
            {-1.981981304930552e-8, 0.000008983055099779535, 0.03278182852591, 40.31678527705744, 0.65659298677277, -4.44255534477492, 0.85341911805263, 0.12923347998204, -0.04625736007561, 4482777.06},
            {3.09191371068437e-9, 0.000008983055096812155, 6.995724062e-5, 23.10934304144901, -0.00023663490511, -0.6321817810242, -0.00663494467273, 0.03430082397953, -0.00466043876332, 2555164.4},
            {2.890871144776878e-9, 0.000008983055095805407, -3.068298e-8, 7.47137025468032, -0.000003539379940, -0.02145144861037, -0.00001234426596, 0.00010322952773, -0.00000323890364, 826088.5}
    };

    /**
     * Frequency multiplier for the sine and cosine perturbation terms in addGcjOffset and
     * removeGcjOffset.
     */
    public static double X_PI = 52.35987755982988;

    /**
     * The result's mercatorX is c[0] + c[1]*abs(x), and its mercatorY is the polynomial in t =
     * abs(y)/c[9]. Both get the input's sign back at the end. For example, with c[0]=1, c[1]=3 and
     * x=-2, temp = 1 + 3*2 = 7, and the result is -7.
     */
    public static PlanarPoint projectWithCoefficients(PlanarPoint coordinates, double[] coefficients) {
        PlanarPoint result = new PlanarPoint();
        double temp = coefficients[0] + coefficients[1] * Math.abs(coordinates.mercatorX);
        result.mercatorY = Math.abs(coordinates.mercatorY) / coefficients[9];
        result.mercatorY = coefficients[2] + coefficients[3] * result.mercatorY
                + coefficients[4] * result.mercatorY * result.mercatorY
                + coefficients[5] * result.mercatorY * result.mercatorY * result.mercatorY
                + coefficients[6] * result.mercatorY * result.mercatorY * result.mercatorY * result.mercatorY
                + coefficients[7] * result.mercatorY * result.mercatorY * result.mercatorY * result.mercatorY * result.mercatorY
                + coefficients[8] * result.mercatorY * result.mercatorY * result.mercatorY * result.mercatorY * result.mercatorY * result.mercatorY;

        result.mercatorX = temp * (coordinates.mercatorX < 0 ? -1 : 1);
        result.mercatorY = result.mercatorY * (coordinates.mercatorY < 0 ? -1 : 1);

        return result;
    }

    /**
     * Treats the E6 fields as planar values without dividing by 1e6. It returns the projected pair
     * multiplied by 1e6 and truncated toward zero by the int cast.
     */
    public static GeoPoint toBd09Mercator(GeoPoint sourceLonLat) {
        PlanarPoint converted = new PlanarPoint();
        converted.mercatorX = sourceLonLat.getLongitudeE6();
        converted.mercatorY = sourceLonLat.getLatitudeE6();

        PlanarPoint source = new PlanarPoint();
        source.mercatorX = converted.mercatorX;
        // x is clamped to plus or minus 20037508.342 before projection.
        if (source.mercatorX > 20037508.342) {
            source.mercatorX = 20037508.342;
        } else if (source.mercatorX < -20037508.342) {
            source.mercatorX = -20037508.342;
        }

        source.mercatorY = converted.mercatorY;
        // y is pushed at least 1e-6 away from zero, keeping its sign, and clamped to the same
        // bound. This keeps the absolute y above 0, so the band loop below always finds a row.
        if (source.mercatorY < 1e-6 && source.mercatorY >= 0) {
            source.mercatorY = 1e-6;
        } else if (source.mercatorY < 0 && source.mercatorY > -1e-6) {
            source.mercatorY = -1e-6;
        } else if (source.mercatorY > 20037508.342) {
            source.mercatorY = 20037508.342;
        } else if (source.mercatorY < -20037508.342) {
            source.mercatorY = -20037508.342;
        }


        double[] factor = null;
        // Strict comparison: for example, y = 5000000 is not above 5591021 but is above
        // 3481989.83, so row 3 is used.
        for (int i = 0; i < MERCATOR_LIMITS.length; i++) {
            if (Math.abs(source.mercatorY) > MERCATOR_LIMITS[i]) {
                factor = MERCATOR_COEFFS[i];
                break;
            }
        }

        PlanarPoint projectedPoint = projectWithCoefficients(source, factor);

        return new GeoPoint((int)(1000000 * projectedPoint.mercatorX), (int)(1000000 * projectedPoint.mercatorY));
    }

    /**
     * Both inputs are made non-negative first, so the sign step in computeMercatorXY always
     * multiplies by 1 here. The >= test lets y = 0 select the last row.
     */
    public static Map<String, Double> mercatorToLngLat(Double x, Double y) {
        x = Math.abs(x);
        y = Math.abs(y);

        Double[] factor = null;
        for (int i = 0; i < MERCATOR_LIMITS.length; i++) {
            if (y >= MERCATOR_LIMITS[i]) {
                factor = MERCATOR_COEFFS_BOXED[i];
                break;
            }
        }
        Map<String, Double> result = computeMercatorXY(x, y, factor);
        // Renames the helper's "x" and "y" keys to "lng" and "lat", so the returned map holds
        // exactly those two keys.
        result.put("lng", result.get("x"));
        result.remove("x");
        result.put("lat", result.get("y"));
        result.remove("y");
        return result;
    }

    /**
     * Boxed equivalent of projectWithCoefficients, returning a new HashMap with "x" as the linear
     * result and "y" as the polynomial result.
     */
    private static Map<String, Double> computeMercatorXY(Double x, Double y, Double[] factor) {
        Double lng = factor[0] + factor[1] * Math.abs(x);
        Double tempY = Math.abs(y) / factor[9];
        Double lat = factor[2] + factor[3] * tempY + factor[4] * tempY * tempY
                + factor[5] * tempY * tempY * tempY + factor[6] * tempY * tempY * tempY * tempY
                + factor[7] * tempY * tempY * tempY * tempY * tempY + factor[8] * tempY * tempY * tempY * tempY * tempY * tempY;

        // the sign follows the input coordinates
        lng = lng * (x < 0 ? -1 : 1);
        lat = lat * (y < 0 ? -1 : 1);

        Map<String, Double> ret = new HashMap<>();
        ret.put("x", lng);
        ret.put("y", lat);
        return ret;
    }

    public static GeoPoint lonLatToMercator(GeoPoint sourcePoint) {
        PlanarPoint source = new PlanarPoint();
        // Only the band choice uses the raw absolute latitudeE6. Values below 0.1, which for an
        // int means exactly 0, become 0.1 so that the final 0 limit still matches.
        source.mercatorY = Math.abs(sourcePoint.getLatitudeE6());
        if (source.mercatorY < 0.1) {
            source.mercatorY = 0.1;
        }

        double[] factor = null;
        for (int i = 0; i < CoordinateConverter.LL_LIMITS.length; i++) {
            // For example, a latitudeE6 of 31230000 is not above 45000000 but is above 30000000,
            // so LL_COEFFS row 3 is used.
            if (source.mercatorY > CoordinateConverter.LL_LIMITS[i]) {
                factor = CoordinateConverter.LL_COEFFS[i];
                break;
            }
        }

        // The projection itself runs on degree values, e.g. 31230000 becomes 31.23. The signs are
        // taken from these values, since the band choice used the absolute value.
        source.mercatorX = sourcePoint.getLongitudeE6() / 1000000.0;
        source.mercatorY = sourcePoint.getLatitudeE6() / 1000000.0;

        PlanarPoint projectedPoint = CoordinateConverter.projectWithCoefficients(source, factor);
        // Unlike toBd09Mercator, the projected values are truncated to int without rescaling.
        return new GeoPoint((int)projectedPoint.mercatorX, (int)projectedPoint.mercatorY);
    }

    /**
     * Converts to polar form, perturbs the radius by 0.00002*sin(lat*X_PI) and the angle by
     * 0.000003*cos(lng*X_PI), then converts back and shifts by +0.0065 in longitude and +0.006 in
     * latitude. The result is rescaled by 1e6 and truncated.
     */
    public static GeoPoint addGcjOffset(GeoPoint original) {
        double lngE6 = original.getLongitudeE6() / 1000000.0;
        double latE6 = original.getLatitudeE6() / 1000000.0;

        double r = Math.sqrt(lngE6 * lngE6 + latE6 * latE6) + 0.00002 * Math.sin(latE6 * X_PI);
        double theta = Math.atan2(latE6, lngE6) + 0.000003 * Math.cos(lngE6 * X_PI);
        double lng_gcj = r * Math.cos(theta) + 0.0065;
        double lat_gcj = r * Math.sin(theta) + 0.006;
        return new GeoPoint((int)(lng_gcj * 1000000), (int)(lat_gcj * 1000000));
    }

    /**
     * Applies addGcjOffset's steps in reverse order: it removes the shift first and then subtracts
     * the perturbations, evaluated on the shifted coordinates.
     */
    public static GeoPoint removeGcjOffset(GeoPoint original) {
        double x = original.getLongitudeE6() / 1000000.0 - 0.0065;
        double y = original.getLatitudeE6() / 1000000.0 - 0.006;
        double r = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);

        double lng = r * Math.cos(theta);
        double lat = r * Math.sin(theta);
        return new GeoPoint((int)(lng * 1000000), (int)(lat * 1000000));
    }

    /**
     * 高德、谷歌坐标系转百度 BD_09
     */
    public static GeoPoint gcjToBd09(GeoPoint gcj) {
        // The result is in the planar units produced by lonLatToMercator, not in E6 degrees.
        return lonLatToMercator(addGcjOffset(gcj));
    }

    public static GeoPoint bd09ToGcj(GeoPoint bd) {
        // Expects a planar point, which toBd09Mercator turns into E6 values before the offset is
        // removed.
        return removeGcjOffset(CoordinateConverter.toBd09Mercator(bd));
    }

    /**
     * Mutable pair of doubles that holds planar values, degree values or coefficient results,
     * whatever its field names say.
     */
    public static class PlanarPoint {
        public double mercatorX;
        public double mercatorY;

        public PlanarPoint() {
        }
    }
}
