package com.baidu.lbs.map.clusterutil.clustering;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.baidu.lbs.map.clusterutil.clustering.view.ClusterRendererViewInterface;
import com.baidu.lbs.map.clusterutil.projection.Point;
import com.baidu.lbs.map.clusterutil.projection.SphericalMercatorProjection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows items on the map. Items that fall into the same square of the screen grid at the current
 * zoom share one marker, drawn with the renderer's cluster icon at their mean position; a lone item
 * gets its own icon. The grouping is redone when the zoom changes, and tapping a group zooms in on
 * it.
 */
public class ClusterManager<T extends ClusterItem> implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {
    /** Side of a grid square in dp. */
    private static final int GRID_SIZE_DP = 100;
    /** Width of the world at zoom 0 in dp. */
    private static final int TILE_SIZE_DP = 256;
    /** Zoom levels that a tap on a group adds. */
    private static final float ZOOM_STEP = 2f;

    private final AMap map;
    private final ClusterRendererViewInterface renderer;
    private final float density;
    private final List<T> items = new ArrayList<T>();
    private final Map<Marker, List<T>> markers = new HashMap<Marker, List<T>>();
    private float clusteredZoom = -1f;

    public ClusterManager(Context context, AMap map, ClusterRendererViewInterface renderer) {
        this.map = map;
        this.renderer = renderer;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
        cluster();
    }

    private void cluster() {
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
        clusteredZoom = map.getCameraPosition().zoom;
        SphericalMercatorProjection projection =
                new SphericalMercatorProjection(TILE_SIZE_DP * Math.pow(2, clusteredZoom));
        Map<String, List<T>> squares = new LinkedHashMap<String, List<T>>();
        for (T item : items) {
            Point point = projection.toPoint(item.getPosition());
            String square = (long) Math.floor(point.x / GRID_SIZE_DP) + "," + (long) Math.floor(point.y / GRID_SIZE_DP);
            List<T> group = squares.get(square);
            if (group == null) {
                group = new ArrayList<T>();
                squares.put(square, group);
            }
            group.add(item);
        }
        for (List<T> group : squares.values()) {
            MarkerOptions options = new MarkerOptions().position(center(group));
            if (group.size() == 1) {
                options.icon(group.get(0).getBitmapDescriptor());
            } else {
                options.icon(BitmapDescriptorFactory.fromBitmap(renderer.createClusterIcon()));
            }
            markers.put(map.addMarker(options), group);
        }
    }

    private LatLng center(List<T> group) {
        double latitude = 0;
        double longitude = 0;
        for (T item : group) {
            latitude += item.getPosition().latitude;
            longitude += item.getPosition().longitude;
        }
        return new LatLng(latitude / group.size(), longitude / group.size());
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (cameraPosition.zoom != clusteredZoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        List<T> group = markers.get(marker);
        if (group == null || group.size() < 2) {
            return false;
        }
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), clusteredZoom + ZOOM_STEP));
        return true;
    }
}
