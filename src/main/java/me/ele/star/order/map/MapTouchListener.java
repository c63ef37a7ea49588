/*
 * Stateless shared map touch listener, installed by the OrderMapController constructor, that hands
 * each touch event to the static onMapTouch handler.
 */
package me.ele.star.order.map;

import android.view.MotionEvent;

import com.amap.api.maps.AMap;

final class MapTouchListener implements AMap.OnMapTouchListener {
    static final AMap.OnMapTouchListener INSTANCE = new MapTouchListener();

    private MapTouchListener() {
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        OrderMapController.onMapTouch(motionEvent);
    }
}
