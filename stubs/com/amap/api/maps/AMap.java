// Stand-in for the AMap map SDK's map controller (com.amap.api.maps.AMap): no tiles are drawn; it
// keeps the camera, the overlays added to it and the listeners, and projects with Web Mercator.
package com.amap.api.maps;

import android.graphics.Point;
import android.util.Pair;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(android.location.Location location);
    }

    /** Makes the view of a marker's info window (or only its contents). */
    public interface InfoWindowAdapter {
        android.view.View getInfoWindow(Marker marker);

        android.view.View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        /** True when the tap was handled. */
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10f, 0f, 0f);
    private OnMapLoadedListener loadedListener;
    private OnMapTouchListener touchListener;
    private OnCameraChangeListener cameraListener;
    private boolean customEnabled;

    AMap(MapView view) {
        this.view = view;
    }

    private OnMapClickListener clickListener;
    private com.amap.api.maps.model.MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;

    /**
     * The stub stores this listener but never calls it, and the same holds for the marker,
     * info-window and my-location listeners below; the SDK calls each one on the matching tap or
     * location fix.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setMyLocationStyle(com.amap.api.maps.model.MyLocationStyle style) {
        myLocationStyle = style;
    }

    public com.amap.api.maps.model.MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /**
     * Only the flag is kept here, so no location layer is shown and no fixes arrive, whereas the
     * SDK starts locating when this is true.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    private OnMarkerClickListener markerClickListener;

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    private final List<Object> overlays = new ArrayList<>();
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private com.amap.api.maps.model.AMapGestureListener gestureListener;
    private boolean showMapText = true;
    private int mapTextZIndex;

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setAMapGestureListener(com.amap.api.maps.model.AMapGestureListener listener) {
        gestureListener = listener;
    }

    /**
     * This is only stored, and the stub draws no labels, so neither it nor the z-index below
     * changes anything, unlike in the SDK.
     */
    public void showMapText(boolean show) {
        showMapText = show;
    }

    public void setMapTextZIndex(int zIndex) {
        mapTextZIndex = zIndex;
    }

    /** Polygons, circles and tile layers are kept as their options; the stand-in draws none. */
    public void addPolygon(com.amap.api.maps.model.PolygonOptions options) {
        overlays.add(options);
    }

    public void addCircle(com.amap.api.maps.model.CircleOptions options) {
        overlays.add(options);
    }

    public void addTileOverlay(com.amap.api.maps.model.TileOverlayOptions options) {
        overlays.add(options);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    public void setMapCustomEnable(boolean enabled) {
        customEnabled = enabled;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
        if (gestureListener != null) {
            gestureListener.onMapStable();
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Moves at once: the stand-in does not animate. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        marker.setOwner(markers);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * Every added marker is returned, whether it is on screen or not; the SDK returns only the
     * markers inside the visible map.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        overlays.clear();
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    /**
     * The zoom level and centre at which the span from southwest to northeast fits the view less
     * the given paddings.
     */
    public Pair<Float, LatLng> calculateZoomToSpanLevel(int left, int right, int top, int bottom, LatLng northeast, LatLng southwest) {
        double w = Math.max(1, view.getWidth() - left - right);
        double h = Math.max(1, view.getHeight() - top - bottom);
        double dx = Math.abs(Projection.worldX(northeast.longitude) - Projection.worldX(southwest.longitude));
        double dy = Math.abs(Projection.worldY(northeast.latitude) - Projection.worldY(southwest.latitude));
        double zoom = 20;
        if (dx > 0 || dy > 0) {
            zoom = Math.min(Math.log(w / Math.max(dx, 1e-12)) / Math.log(2), Math.log(h / Math.max(dy, 1e-12)) / Math.log(2));
        }
        zoom = Math.max(3, Math.min(20, zoom));
        LatLng center = new LatLng((northeast.latitude + southwest.latitude) / 2, (northeast.longitude + southwest.longitude) / 2);
        return new Pair<>((float) zoom, center);
    }

    void dispatchLoaded() {
        if (loadedListener != null) {
            loadedListener.onMapLoaded();
        }
    }

    void dispatchTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }
}
