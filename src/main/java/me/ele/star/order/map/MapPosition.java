/*
 * Wraps a latitude/longitude pair in a map LatLng and reports whether it holds a usable location.
 * Each method first asks InstantFixClassMap for a change object and, when one is returned, hands
 * the call to it instead of running its own body.
 */
package me.ele.star.order.map;

import com.amap.api.maps.model.LatLng;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MapPosition {
    public LatLng position;

    public MapPosition(double latitude, double longitude) {
        InstantFixClassMap.get(411, 2336);
        position = new LatLng(latitude, longitude);
    }

    public boolean hasValidPosition() {
        boolean valid = true;
        IncrementalChange incrementalChange = InstantFixClassMap.get(411, 2337);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(2337, new Object[]{this})).booleanValue();
        }
        // A null position or exactly (0, 0) counts as invalid; only both coordinates being zero
        // fails, so (0.0, 5.0) is valid.
        if (position == null || (position.latitude == 0.0d && position.longitude == 0.0d)) {
            valid = false;
        }
        return valid;
    }

    public LatLng getPosition() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(411, 2338);
        return incrementalChange != null ? (LatLng) incrementalChange._access$dispatch(2338,
                new Object[]{this}) : position;
    }
}
