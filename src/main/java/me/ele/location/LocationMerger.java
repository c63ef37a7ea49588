/*
 * Combines up to three location fixes into one. merge passes a single fix through and averages two
 * on the unit sphere. With three, it first drops a point lying far from the other two, judged by
 * pairwise distances against the configured threshold. mergeErrors defers to
 * ELMLocationError.composite, while allNonNull and hasNearby check candidate arrays.
 */
package me.ele.location;

import android.support.annotation.Nullable;

class LocationMerger {
    private static final String SEPARATOR = " + ";
    /**
     * Compared with distanceTo results, so it is read as metres.
     */
    private static final int ACCURACY_THRESHOLD = LocationConfig.maxDistanceError;

    /**
     * 判断数组非空且其中的对象全部非空
     */
    public static boolean allNonNull(@Nullable ELMLocation[] locations) {
        // A null array or any null element gives false; an empty array gives true.
        boolean result = false;
        if (locations != null){
            result = true;
            for (ELMLocation location : locations) {
                if (location == null){
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public static ELMLocation merge(ELMLocation[] locations) {
        if (locations == null || locations.length == 0) {
            throw new IllegalArgumentException("locations is empty");
        }
        ELMLocation location;
        if (locations.length == 1) {
            location = locations[0];
        } else if (locations.length == 2) {
            location = average(locations[0], locations[1]);
        } else {
            // Arrays longer than three use only their first three elements.
            location = mergeThree(locations[0], locations[1], locations[2]);
        }
        return location;
    }

    private static ELMLocation mergeThree(ELMLocation l1, ELMLocation l2, ELMLocation l3) {
        // d1 is l1–l2, d2 is l1–l3 and d3 is l2–l3. Each isOutlierTriangle call passes the two
        // sides touching one point, then the opposite side.
        double d1 = l1.distanceTo(l2);
        double d2 = l1.distanceTo(l3);
        double d3 = l2.distanceTo(l3);

        // Tests l1, then l2, then l3 as the outlier, and the first match wins. Example: d1 = 500,
        // d2 = 520, d3 = 30 passes the twice-the-opposite-side rule, so l1 is dropped and l2 and
        // l3 are averaged.
        if (isOutlierTriangle(d1, d2, d3)) {
            return average(l2, l3);
        } else if (isOutlierTriangle(d1, d3, d2)) {
            return average(l1, l3);
        } else if (isOutlierTriangle(d2, d3, d1)) {
            return average(l1, l2);
        } else {
            return average(l1, l2, l3);
        }
    }

    /**
     * 判断边长为d1 d2的两条边是否是一个可以排除的三角形
     */
    private static boolean isOutlierTriangle(double d1, double d2, double d3) {
        // True when both sides from the candidate point exceed the threshold while the opposite
        // side is below it, or when both exceed twice the opposite side.
        return (d1 > ACCURACY_THRESHOLD && d2 > ACCURACY_THRESHOLD && d3 < ACCURACY_THRESHOLD) || (d1 > 2 * d3 && d2 > 2 * d3);
    }

    /**
     * 计算多个坐标点的中心点, 由于地球上两点间通常不是直线, 而是一条向长短轴扭曲的线, 所以中心点不是坐标的算数平均, 而是这样算的:
     * <p/>
     * x = cos(lat1) * cos(lon1)
     * y = cos(lat1) * sin(lon1)
     * z = sin(lat1)
     * <p/>
     * x' = (x1 + x2 + ... + xn) / n
     * y' = (y1 + y2 + ... + yn) / n
     * z' = (z1 + z2 + ... + zn) / n
     * <p/>
     * lon2 = atan2(y', x')
     * hyp = sqrt(x' * x' + y' * y')
     * lat2 = atan(z' / hyp)
     */
    private static ELMLocation average(ELMLocation... points) {
        double x = 0;
        double y = 0;
        double z = 0;
        for (ELMLocation point : points) {
            double lat = Math.toRadians(point.getLatitude());
            double lon = Math.toRadians(point.getLongitude());
            x += Math.cos(lat) * Math.cos(lon);
            y += Math.cos(lat) * Math.sin(lon);
            z += Math.sin(lat);
        }

        int total = points.length;
        x = x / total;
        y = y / total;
        z = z / total;

        double lon2 = Math.atan2(y, x);
        double hyp = Math.sqrt(x * x + y * y);
        // atan2(z, hyp) matches the Javadoc's atan(z'/hyp) but stays defined when hyp is 0 at the
        // poles.
        double lat2 = Math.atan2(z, hyp);
        // A merged result has accuracy 0, and its provider joins the inputs' names, as in "amap +
        // amap".
        return new ELMLocation(Math.toDegrees(lon2), Math.toDegrees(lat2), 0, joinProviders(points));
    }

    private static String joinProviders(ELMLocation[] locations) {
        StringBuilder providers = new StringBuilder();
        for (ELMLocation location : locations) {
            providers.append(location.getProvider()).append(SEPARATOR);
        }
        // Needs at least one location; average is reached only with two or three.
        providers.delete(providers.length() - SEPARATOR.length(), providers.length());
        return providers.toString();
    }

    public static ELMLocationError mergeErrors(ELMLocationError[] candidateErrors) {
        return ELMLocationError.composite(candidateErrors);
    }

    /**
     * 判断除自己外不为空的同伴距当前位置是不是小于ACCURACY_THRESHOLD 距离
     */
    public static boolean hasNearby(ELMLocation location, int currentIndex, ELMLocation[] locations) {
        boolean hasNearby = false;
        // Returns false when no other slot holds a non-null fix.
        for (int i = 0; i < locations.length; i++) {
            if (i != currentIndex && locations[i] != null
                && locations[i].distanceTo(location) < ACCURACY_THRESHOLD) {
                hasNearby = true;
                break;
            }
        }
        return hasNearby;
    }
}
