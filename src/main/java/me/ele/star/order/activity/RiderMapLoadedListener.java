/*
 * Stateless singleton map-load listener: when the AMap finishes loading it calls
 * RiderLocationActivity.reportPageReady, and the private constructor leaves INSTANCE as the only
 * instance.
 */
package me.ele.star.order.activity;

import com.amap.api.maps.AMap;

public final class RiderMapLoadedListener implements AMap.OnMapLoadedListener {
    public static final AMap.OnMapLoadedListener INSTANCE = new RiderMapLoadedListener();

    private RiderMapLoadedListener() {
    }

    @Override
    public void onMapLoaded() {
        RiderLocationActivity.reportPageReady();
    }
}
