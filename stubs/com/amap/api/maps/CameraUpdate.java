// Stand-in for the AMap map SDK's CameraUpdate: the target, zoom and tilt that a camera move sets
// (null or NaN keep the current value).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    public static class Delegate {
        public LatLng target;
        public float zoom = Float.NaN;
        public float tilt = Float.NaN;
    }

    private final Delegate delegate = new Delegate();

    CameraUpdate(LatLng target, float zoom) {
        delegate.target = target;
        delegate.zoom = zoom;
    }

    public Delegate getCameraUpdateFactoryDelegate() {
        return delegate;
    }

    CameraPosition apply(CameraPosition current) {
        return new CameraPosition(delegate.target != null ? delegate.target : current.target,
                Float.isNaN(delegate.zoom) ? current.zoom : delegate.zoom,
                Float.isNaN(delegate.tilt) ? current.tilt : delegate.tilt, current.bearing);
    }
}
