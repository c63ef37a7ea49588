package app.network;

import android.view.MotionEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;

/**
 * Turns a map's touches and moves into MapComponent's events: a finished touch is a tap, and the
 * map coming to rest is a region change.
 */
public class MapGestureListener implements AMap.OnMapTouchListener, AMapGestureListener, AMap.OnCameraChangeListener {
    private final MapComponent component;

    public MapGestureListener(MapComponent component) {
        this.component = component;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            component.notifyTap();
        }
    }

    @Override
    public void onMapStable() {
        component.notifyRegionChange();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }
}
