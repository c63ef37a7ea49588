/*
 * Reads a map component's attributes from a String-to-String map and turns each one into a typed
 * value: coordinates, scale, flags, route settings, and JSON text parsed by fastjson into marker,
 * polyline, polygon, circle, control, tile-overlay and route models. Each getter takes a key's raw
 * string and hands it to a matching parse method, several of which are public for callers that
 * hold the JSON directly. Numeric, boolean and point-list parsing catch errors and fall back to
 * defaults. The other JSON parsers, including route start and end, have no catch, so fastjson
 * exceptions reach the caller.
 */
package app.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.model.LatLng;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.windmill.api.basic.map.model.Circle;
import com.taobao.windmill.api.basic.map.model.Control;
import com.taobao.windmill.api.basic.map.model.Marker;
import com.taobao.windmill.api.basic.map.model.Point;
import com.taobao.windmill.api.basic.map.model.Polygon;
import com.taobao.windmill.api.basic.map.model.Polyline;
import com.taobao.windmill.api.basic.map.model.Route;
import com.taobao.windmill.api.basic.map.model.TileOverlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapParams {

    /**
     * Event names and message keys shared within the package; of these, only KEY_BRIDGE_ID is read
     * in this class, by getBridgeId.
     */
    static final String EVENT_MARKER_TAP = "onMarkerTap";
    static final String EVENT_CONTROL_TAP = "onControlTap";
    static final String EVENT_CALLOUT_TAP = "onCalloutTap";
    static final String EVENT_REGION_CHANGE = "onRegionChange";
    static final String EVENT_TAP = "onTap";
    static final String KEY_EVENT_TYPE = "eventType";
    static final String KEY_BRIDGE_ID = "bridgeId";

    // 以下是属性参数
    // 地图层级
    private static final String KEY_SCALE = "scale";
    // 标注信息
    private static final String KEY_MARKERS = "markers";
    // 线段信息
    private static final String KEY_POLYLINE = "polyline";
    // 多边形信息
    private static final String KEY_POLYGON = "polygon";
    // 圆
    private static final String KEY_CIRCLES = "circles";
    private static final String KEY_TILE_OVERLAY = "tile-overlay";

    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_INCLUDE_POINTS = "include-points";
    private static final String KEY_SHOW_LOCATION = "show-location";
    private static final String KEY_SHOW_MAP_TEXT = "show-map-text";
    private static final String KEY_CONTROLS = "controls";

    // 路线属性
    private static final String KEY_ROUTE_START = "route-start";
    private static final String KEY_ROUTE_END = "route-end";
    private static final String KEY_ROUTE_WIDTH = "route-width";
    private static final String KEY_ROUTE_COLOR = "route-color";

    static String getBridgeId(Map<String, String> params) {
        return params.get(KEY_BRIDGE_ID);
    }

    /**
     * Both values start at 0 and latitude is parsed first, so a missing or bad longitude keeps the
     * parsed latitude. Latitude "30.25" with no longitude gives LatLng(30.25, 0), while a bad
     * latitude gives (0, 0) without longitude being tried.
     */
    static LatLng getLatLng(final Map<String, String> params) {
        double lat = 0D;
        double lng = 0D;
        String latStr = params.get(KEY_LATITUDE);
        String lngStr = params.get(KEY_LONGITUDE);
        try {
            lat = Double.parseDouble(latStr);
            lng = Double.parseDouble(lngStr);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return new LatLng(lat, lng);
    }

    static List<LatLng> getIncludePoints(final Map<String, String> params) {
        String include_points = params.get(KEY_INCLUDE_POINTS);
        return parsePoints(include_points);
    }

    static float getScale(final Map<String, String> params) {
        String scaleStr = params.get(KEY_SCALE);
        return parseScale(scaleStr);
    }


    /**
     * Missing or non-numeric text falls back to 16: null or "abc" gives 16f, while "12.5" gives
     * 12.5f.
     */
    public static float parseScale(final String scaleStr) {
        float scale = 16f;
        try {
            scale = Float.parseFloat(scaleStr);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return scale;
    }

    /**
     * Never returns null. A JSON parse failure, or a null list from parseArray that makes the loop
     * throw, leaves the list empty; if one point fails to convert, the points before it are kept
     * and the rest are dropped.
     */
    public static List<LatLng> parsePoints(final String points) {
        List<LatLng> latLngList = new ArrayList<>();
        try {
            List<Point> pointList = JSONArray.parseArray(points, Point.class);
            for (Point point : pointList) {
                latLngList.add(point.toLatLng());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return latLngList;
    }

    static List<Marker> getMarkers(final Map<String, String> params) {
        String markerJson = params.get(KEY_MARKERS);
        return parseMarkers(markerJson);
    }

    /**
     * There is no catch here or in the sibling parse methods below, so malformed JSON throws to
     * the caller instead of yielding an empty list.
     */
    public static List<Marker> parseMarkers(final String markerJson) {
        return JSONArray.parseArray(markerJson, Marker.class);
    }

    static List<Polygon> getPolygons(final Map<String, String> params) {
        String polygonsJson = params.get(KEY_POLYGON);
        return parsePolygons(polygonsJson);
    }

    private static List<Polygon> parsePolygons(String json) {
        return JSONArray.parseArray(json, Polygon.class);
    }

    static List<Polyline> getPolylines(final Map<String, String> params) {
        String polylinesJson = params.get(KEY_POLYLINE);
        return parsePolylines(polylinesJson);
    }

    public static List<Polyline> parsePolylines(String json) {
        return JSONArray.parseArray(json, Polyline.class);
    }

    public static TileOverlay getTileOverlay(Map<String, String> params) {
        String overlayJson = params.get(KEY_TILE_OVERLAY);
        return parseTileOverlay(overlayJson);
    }

    /**
     * Parses a single JSON object, unlike the array-valued attributes around it.
     */
    public static TileOverlay parseTileOverlay(String json) {
        return JSON.parseObject(json, TileOverlay.class);
    }

    static List<Circle> getCircles(final Map<String, String> params) {
        String circleJson = params.get(KEY_CIRCLES);
        return parseCircles(circleJson);
    }

    public static List<Circle> parseCircles(final String json) {
        return JSONArray.parseArray(json, Circle.class);
    }

    static List<Control> getControls(final Map<String, String> params) {
        String controlJson = params.get(KEY_CONTROLS);
        return parseControls(controlJson);
    }

    public static List<Control> parseControls(String controlJson) {
        return JSONArray.parseArray(controlJson, Control.class);
    }

    /**
     * Missing or empty text gives false. Otherwise Boolean.parseBoolean, which never throws,
     * returns true only for "true" in any letter case, so "TRUE" is true and "yes" is false.
     */
    static boolean isShowLocation(final Map<String, String> params) {
        String showLocationStr = params.get(KEY_SHOW_LOCATION);
        if (!TextUtils.isEmpty(showLocationStr)) {
            try {
                return Boolean.parseBoolean(showLocationStr);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return false;
    }

    /**
     * Boolean.parseBoolean returns false for null and for anything but "true" ignoring case, so an
     * absent key gives false here as well.
     */
    static boolean isShowMapText(final Map<String, String> params) {
        String showMapText = params.get(KEY_SHOW_MAP_TEXT);
        boolean result = true;
        try {
            result = Boolean.parseBoolean(showMapText);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    /**
     * Expects one JSON object shaped like Point; if fastjson yields no object, the result is null
     * rather than a zero coordinate, and getRouteEnd behaves the same way.
     */
    static LatLng getRouteStart(final Map<String, String> params) {
        String start = params.get(KEY_ROUTE_START);
        Point point = JSON.parseObject(start, Point.class);
        return point != null ? point.toLatLng() : null;
    }

    static LatLng getRouteEnd(final Map<String, String> params) {
        String end = params.get(KEY_ROUTE_END);
        Point point = JSON.parseObject(end, Point.class);
        return point != null ? point.toLatLng() : null;
    }

    /**
     * Missing or non-numeric width falls back to 0.
     */
    static double getRouteWidth(final Map<String, String> params) {
        String widthStr = params.get(KEY_ROUTE_WIDTH);
        double width = 0D;
        try {
            width = Double.parseDouble(widthStr);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return width;
    }

    static int getRouteColor(final Map<String, String> params) {
        String colorStr = params.get(KEY_ROUTE_COLOR);
        return ColorUtils.parseColor(colorStr);
    }

    public static Route parseRoute(final String json) {
        return JSON.parseObject(json, Route.class);
    }
}
