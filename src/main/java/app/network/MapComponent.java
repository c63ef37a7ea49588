/*
 * Wraps an AMap TextureMapView so a host page can draw markers, floating controls, polygons,
 * polylines, circles, a tile overlay and a walking route from a string map of options, and report
 * taps back as JSON events. The constructor builds the view and hooks the host activity's
 * lifecycle. initMap must then create and resume the view and attach the listeners. Once the map
 * loads, onMapLoaded replays the options through updateOptions, which clears the map and applies
 * each layer in turn. Markers and controls are added when their images finish loading, and the
 * markerIds and controlIds maps let the click handlers turn a tapped marker back into its
 * configured id for the callback.
 */
package app.network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.UrlTileProvider;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.taobao.windmill.api.basic.map.model.CallbackMarker;
import com.taobao.windmill.api.basic.map.model.Callout;
import com.taobao.windmill.api.basic.map.model.Circle;
import com.taobao.windmill.api.basic.map.model.Control;
import com.taobao.windmill.api.basic.map.model.Point;
import com.taobao.windmill.api.basic.map.model.Polygon;
import com.taobao.windmill.api.basic.map.model.Polyline;
import com.taobao.windmill.api.basic.map.model.Position;
import com.taobao.windmill.api.basic.map.model.TileOverlay;
import com.taobao.windmill.rt.runtime.AppInstance;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as AMap's marker-click, info-window-click and map-loaded listener once initMap registers
 * it. Every event goes out through the single EventCallback from setCallback, and nothing is sent
 * while that callback is null.
 */
public class MapComponent implements AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {
    private static final String TAG = MapComponent.class.getSimpleName();

    private TextureMapView mapView;
    private Activity activity;
    /**
     * Maps each drawn marker to the non-empty id of its source item; filled from image-load
     * callbacks and read by onMarkerClick and onInfoWindowClick.
     */
    private Map<Marker, String> markerIds = new HashMap<>();
    /**
     * Plays the same role for floating controls, but an entry is stored for every control, even
     * one with an empty id; onMarkerClick reads it only when markerIds has no id for the tapped
     * marker.
     */
    private Map<Marker, String> controlIds = new HashMap<>();
    private EventCallback callback;
    private Map<String, String> options;
    /**
     * Starts true so the lifecycle callbacks skip create and resume until initMap has done both by
     * hand.
     */
    private boolean lifecycleDeferred = true;
    /**
     * Route ends, colour and width live in fields because the walking route search is asynchronous
     * and onRouteResult reads them when the result arrives, so a setRoute call made while a search
     * is pending changes what that search draws.
     */
    private LatLng startPoint, endPoint;
    private int routeColor;
    private double routeWidth;
    /**
     * Zoom level reused by centerOn; it is 16 unless the options or setZoom set another.
     */
    private float zoom = 16;

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException. The options
     * map is kept as passed until updateOptions replaces it with a copy.
     */
    public MapComponent(Context context, Map options) {
        activity = (Activity) context;
        this.options = options;
        mapView = createMapView(context);

        // The callbacks are registered on the application, so they see every activity; each
        // handler compares against the host activity before touching the view.
        Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The flag stays true until initMap has created and resumed the view by hand, so
                // these callbacks cannot create or resume it a second time. Once the flag is
                // cleared, created and resumed forward only for the host activity.
                // Pause, save and destroy check for the host activity.
                if (!lifecycleDeferred && activity == MapComponent.this.activity) {
                    mapView.onCreate(savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (!lifecycleDeferred && activity == MapComponent.this.activity) {
                    mapView.onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity == MapComponent.this.activity) {
                    mapView.onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (activity == MapComponent.this.activity) {
                    mapView.onSaveInstanceState(outState);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == MapComponent.this.activity) {
                    mapView.onDestroy();
                    // Unregistering here stops the application from keeping this component
                    // reachable after its activity is gone.
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    /**
     * Returns the view made in the constructor; it has no listeners and no drawn layers until
     * initMap has run and the map has loaded.
     */
    public View getView() {
        return mapView;
    }

    /**
     * 初始化地图
     * mapview生命周期不会自动执行，需要手工调用
     */
    public void initMap() {
        // Passing null means no saved state is restored. Create runs before the listeners are
        // attached and resume runs after them, and only then is the deferral flag cleared, so the
        // activity callbacks do not repeat either step.
        mapView.onCreate(null);
        mapView.getMap().setOnMapLoadedListener(this);
        mapView.getMap().setOnMarkerClickListener(this);
        mapView.getMap().setOnInfoWindowClickListener(this);

        // One gesture listener object serves as touch, gesture and camera-change listener, and it
        // is given this component.
        MapGestureListener gestureListener = new MapGestureListener(this);
        mapView.getMap().setOnMapTouchListener(gestureListener);
        mapView.getMap().setAMapGestureListener(gestureListener);
        mapView.getMap().setOnCameraChangeListener(gestureListener);
        mapView.onResume();

        lifecycleDeferred = false;
    }

    /**
     * With non-empty options, the camera starts at the configured point and scale, and that scale
     * also becomes the zoom field later used by centerOn. With null or empty options, AMap's
     * default camera is used and zoom stays 16.
     */
    private TextureMapView createMapView(Context context) {
        // 如果options有数据，那么采用配置的数据
        TextureMapView mapView;
        if (options != null && !options.isEmpty()) {
            AMapOptions mapOptions = new AMapOptions();
            LatLng latLng = MapParams.getLatLng(options);
            zoom = MapParams.getScale(options);
            mapOptions.camera(new CameraPosition.Builder().target(latLng).zoom(zoom).build());
            mapView = new TextureMapView(context, mapOptions);
        } else {
            mapView = new TextureMapView(context);
        }
        return mapView;
    }

    /**
     * 地图居中
     */
    public void centerOn(LatLng latLng) {
        if (latLng != null) {
            // Moves to the point at the stored zoom, so a zoom set earlier by setZoom is kept; a
            // null point does nothing.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(zoom).build());
            mapView.getMap().animateCamera(cameraUpdate);
        }
    }

    /**
     * 设置地图的缩放级别
     */
    public void setZoom(float zoom) {
        // Stored first so later centerOn calls keep this zoom rather than going back to the
        // initial one.
        this.zoom = zoom;
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(zoom);
        mapView.getMap().animateCamera(cameraUpdate);
    }

    /**
     * 清理所有的地图上的依赖
     */
    public void clearMap() {
        // Removes the drawn overlays only; the entries in markerIds and controlIds stay until
        // clearMarkerMaps is called.
        mapView.getMap().clear();
    }

    /**
     * 根据配置的坐标点缩放地图
     */
    private void applyCenter() {
        // Fits the camera to the include points read from the options; the camera does not move
        // when there are none.
        zoomToFit(MapParams.getIncludePoints(options));
    }

    /**
     * 根据经纬度数组自动缩放地图
     *
     * @param locations 经纬度数组
     */
    public void zoomToFit(List<LatLng> locations) {
        if (locations != null && !locations.isEmpty()) {
            AMap aMap = mapView.getMap();

            // The builder grows a box around every point; with a single point, the northeast and
            // southwest corners are the same.
            LatLngBounds.Builder builder = LatLngBounds.builder();

            for (LatLng item : locations) {
                builder.include(item);
            }

            LatLngBounds latLngBounds = builder.build();
            // With zero padding on all four sides, AMap works out a zoom and centre that fit the
            // box; the code below uses first as the zoom and second as the centre.
            Pair<Float, LatLng> pair = aMap.calculateZoomToSpanLevel(0, 0, 0, 0, latLngBounds.northeast, latLngBounds.southwest);

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(pair.second, pair.first);

            aMap.animateCamera(cameraUpdate, null);
        }
    }

    /**
     * 设定地图文字
     */
    private void applyMapText() {
        // Reads the flag from the current options, so it reflects whatever updateOptions stored
        // last.
        boolean showMapText = MapParams.isShowMapText(options);
        mapView.getMap().showMapText(showMapText);
    }

    /**
     * 显示用户的位置
     */
    public void enableMyLocation() {
        // Uses a custom icon, a 1000 ms update interval and a location type that rotates with the
        // device without recentring the map on the user.
        MyLocationStyle myLocationStyle = new MyLocationStyle().myLocationIcon(BitmapDescriptorFactory.fromResource(com.taobao.windmill.api.basic.R.drawable.location_point));//设置小蓝点的图标

        myLocationStyle.interval(1000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        AMap aMap = mapView.getMap();
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Each new fix is only logged; nothing is forwarded to the callback.
                Log.e(TAG, String.format("location is: %s", location.toString()));
            }
        });
    }

    /**
     * 设置地图的坐标标注
     */
    private void applyMarkers() {
        // Markers come from the current options; addMarkers does nothing for a null or empty list.
        List<com.taobao.windmill.api.basic.map.model.Marker> markers = MapParams.getMarkers(options);
        addMarkers(markers);
    }

    /**
     * 添加坐标标注
     *
     * @param markers 标注点数组
     */
    public void addMarkers(List<com.taobao.windmill.api.basic.map.model.Marker> markers) {
        if (markers != null && !markers.isEmpty()) {
            // An exception while setting up one item, such as a null icon path, ends the loop, so
            // the remaining markers are not added. A failure inside an image callback loses only
            // that one marker.
            try {
                // 获取地图
                final AMap aMap = mapView.getMap();
                for (final com.taobao.windmill.api.basic.map.model.Marker item : markers) {
                    final String id = item.getId();
                    // Options are built before the image loads and captured by the callback, which
                    // adds the icon and any callout once the bitmap arrives.
                    final MarkerOptions markerOptions = new MarkerOptions().alpha(item.getAlpha())
                            .anchor(item.getAnchorX(), item.getAnchorY())
                            .position(item.getLatLng())
                            .rotateAngle((float) item.getRotate())
                            .title(item.getTitle());

                    // 设置图片
                    String iconPath = item.getIconPath();
                    // 如果是本地路径，则用异步任务载入图片,注意：本地路径一定是以斜杠开始的
                    if (iconPath.startsWith("/")) {
                        // A local path is prefixed with "local" and resolved to an app file before
                        // loading; for example, "/img/a.png" becomes "local/img/a.png".
                        String localPath = WindmillFileManager.getInstance().resolveResource("local" + item.getIconPath(), AppInstance.WMLocalResType.image);
                        new BitmapLoadTask(new BitmapLoadTask.Callback() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                // The marker is built when the bitmap arrives, after addMarkers
                                // has returned; only markers with a non-empty id are recorded for
                                // click events.
                                Marker marker = buildMarker(item, bitmap, markerOptions, aMap);
                                if (!TextUtils.isEmpty(id)) {
                                    markerIds.put(marker, id);
                                }
                            }
                        }).execute(localPath);
                    } else { // 非本地图片，通过图片服务异步载入
                        // Any other path goes to an image service looked up by class. Its callback
                        // must supply a BitmapDrawable; otherwise the cast throws, the exception
                        // is caught, and that marker is skipped.
                        com.taobao.windmill.d.a(com.taobao.windmill.service.i.class).a(iconPath, null, new com.taobao.windmill.service.i.a() {
                            @Override
                            public void onImageFinish(Drawable drawable) {
                                try {
                                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                    Marker marker = buildMarker(item, bitmap, markerOptions, aMap);
                                    if (!TextUtils.isEmpty(id)) {
                                        markerIds.put(marker, id);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据数据构建标注点
     *
     * @param item          标注数据
     * @param bitmap        标注图片
     * @param markerOptions 标注配置参数
     * @param aMap          地图
     */
    private Marker buildMarker(com.taobao.windmill.api.basic.map.model.Marker item,
                               Bitmap bitmap, MarkerOptions markerOptions, AMap aMap) {
        // 按照指定大小设置图片
        int width = item.getWidth() > 0 ? dpToPx(item.getWidth()) : bitmap.getWidth();
        // A configured size above zero is read as dp and converted; otherwise the bitmap's own
        // pixel size is used. For example, width 20 at density 3.0 gives 60 px.
        int height = item.getHeight() > 0 ? dpToPx(item.getHeight()) : bitmap.getHeight();

        // The bitmap is rescaled to that size without filtering before it becomes the icon.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap, width, height, false)));

        // 设置标注气泡
        Callout callout = item.getCallout();
        if (callout != null) {
            // A callout replaces the title taken from the marker item and adds a snippet and an
            // info-window offset.
            markerOptions.setInfoWindowOffset(callout.getOffsetX(), callout.getOffsetY())
                    .snippet(callout.getDesc())
                    .title(callout.getTitle());
        }

        // 添加标注
        Marker marker = aMap.addMarker(markerOptions);
        // Markers with a callout open their info window straight away, so the callout shows
        // without a tap.
        if (callout != null) {
            marker.showInfoWindow();
        }

        return marker;
    }

    /**
     * 设置地图切片图层
     */
    private void applyTileOverlay() {
        TileOverlay tileOverlay = MapParams.getTileOverlay(options);
        addTileOverlay(tileOverlay);
    }

    /**
     * 添加网络图片叠加到地图中
     *
     * @param tileOverlay 叠加层参数
     */
    public void addTileOverlay(final TileOverlay tileOverlay) {
        if (tileOverlay != null) {
            final AMap aMap = mapView.getMap();
            Log.d("tileOverlay size", String.format("tileOverlay width: %d, height: %d", tileOverlay.getTileWidth(), tileOverlay.getTileHeight()));
            aMap.setMapTextZIndex(2);
            // The overlay is drawn at the configured zIndex with disk and memory caching, and
            // downloaded tiles are cached in an amap_tile folder under the document directory.
            aMap.addTileOverlay(new TileOverlayOptions()
                    .tileProvider(new UrlTileProvider(tileOverlay.getTileWidth(), tileOverlay.getTileHeight()) {
                        @Override
                        public URL getTileUrl(int x, int y, int z) {
                            // Returns null when the built string is not a valid URL.
                            URL url = null;
                            try {
                                // Tile URLs follow base/z/x-y-z.png; for a base of u, tile x 4, y
                                // 5 at zoom 3, this gives u/3/4-5-3.png.
                                String imageUrl = String.format("%s/%d/%d-%d-%d.png", tileOverlay.getUrl(), z, x, y, z);
                                Log.d("tileOverlay image url", imageUrl);
                                url = new URL(imageUrl);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }

                            return url;
                        }
                    })
                    .zIndex((float) tileOverlay.getzIndex())//设置TileOverlay的zIndex
                    .diskCacheEnabled(true)//是否使用磁盘缓存
                    .diskCacheDir(WindmillFileManager.getInstance().getDocDir() + File.separator + "amap_tile")//磁盘缓存目录
                    .diskCacheSize(100000)//磁盘缓存大小
                    .memoryCacheEnabled(true)//是否使用内存缓存
                    .memCacheSize(100000));//内存缓存大小
        }
    }

    /**
     * 用于设置地图上浮于地图之上的控件
     */
    private void applyControls() {
        // Controls come from the current options; addControls does nothing for a null or empty
        // list.
        List<Control> controls = MapParams.getControls(options);
        addControls(controls);
    }

    /**
     * 设置地图控件
     *
     * @param controls 控件数组
     */
    public void addControls(List<Control> controls) {
        if (controls != null && !controls.isEmpty()) {
            try {
                final AMap aMap = mapView.getMap();

                for (final Control item : controls) {
                    final String id = item.getId();
                    // Each control gets a fresh MarkerOptions with no map position; its place is
                    // set in screen pixels after the marker is added.
                    final MarkerOptions markerOptions = new MarkerOptions();
                    final Position position = item.getPosition();

                    // 设置图片
                    String iconPath = item.getIconPath();
                    // 如果是本地路径，则用异步任务载入图片,注意：本地路径一定是以斜杠开始的
                    if (iconPath.startsWith("/")) {
                        String localPath = WindmillFileManager.getInstance().resolveResource("local" + iconPath, AppInstance.WMLocalResType.image);
                        new BitmapLoadTask(new BitmapLoadTask.Callback() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                Marker marker = buildControlMarker(position, markerOptions, bitmap, aMap);
                                // Unlike markers, a control is recorded even when its id is empty,
                                // but onMarkerClick ignores empty ids, so such a control sends no
                                // event.
                                controlIds.put(marker, id);
                            }
                        }).execute(localPath);
                    } else { // 非本地图片，通过图片服务异步载入
                        // Remote icons follow the same path as markers: a result that is not a
                        // BitmapDrawable is caught, and that control is not added.
                        com.taobao.windmill.d.a(com.taobao.windmill.service.i.class).a(iconPath, null, new com.taobao.windmill.service.i.a() {
                            @Override
                            public void onImageFinish(Drawable drawable) {
                                try {
                                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                    Marker marker = buildControlMarker(position, markerOptions, bitmap, aMap);
                                    controlIds.put(marker, id);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据数据构建地图控件标注
     *
     * @param position      坐标位置
     * @param markerOptions 标注配置数据
     * @param bitmap        标注图片
     * @param aMap          地图
     */
    private Marker buildControlMarker(Position position, MarkerOptions markerOptions, Bitmap bitmap, AMap aMap) {
        // Without a position, both offsets stay 0.
        double left = 0, top = 0;

        // 计算图片的大小
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (position != null) {
            width = position.getWidth() > 0 ? dpToPx(position.getWidth()) : width;
            height = position.getHeight() > 0 ? dpToPx(position.getHeight()) : height;
            // The position is the configured offset from the map view's top left corner, and it
            // is converted from dp below. For example, left 10 at density 2.0
            // puts the control at x 20. Without a position the control sits at 0,0 at the bitmap's
            // own size.
            left = position.getLeft();
            top = position.getTop();
        }

        // The marker is added first and then pinned by pixel offset, so it keeps its place on
        // screen instead of following a map coordinate.
        markerOptions.draggable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap, width, height, false)));

        // 添加标注
        Marker marker = aMap.addMarker(markerOptions);
        // 设置位置
        marker.setPositionByPixels(dpToPx(left), dpToPx(top));

        return marker;
    }

    /**
     * 地图上区域设置
     */
    private void applyPolygons() {
        List<Polygon> polygons = MapParams.getPolygons(options);
        addPolygons(polygons);
    }

    /**
     * 地图上的区域设置
     *
     * @param polygons 区域数组
     */
    public void addPolygons(List<Polygon> polygons) {
        // Any exception, for example from a null points list, is caught here; the polygons added
        // before it stay drawn and the later ones are skipped.
        try {
            if (polygons != null && !polygons.isEmpty()) {
                for (Polygon item : polygons) {
                    PolygonOptions polygonOptions = new PolygonOptions();
                    // 添加坐标
                    for (Point point : item.getPoints()) {
                        // Points are added in list order, which sets the order of the outline.
                        polygonOptions.add(point.toLatLng());
                    }

                    // 配置颜色
                    polygonOptions.strokeColor(ColorUtils.parseColor(item.getColor()))
                            .fillColor(ColorUtils.parseColor(item.getFillColor()))
                            .strokeWidth(dpToPx(item.getWidth()));

                    // 添加区域
                    mapView.getMap().addPolygon(polygonOptions);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置线路
     */
    private void applyPolylines() {
        List<Polyline> polylines = MapParams.getPolylines(options);
        addPolylines(polylines);
    }

    /**
     * 在地图上显示一系列的线路
     *
     * @param polylines 各个线路数组
     */
    public void addPolylines(List<Polyline> polylines) {
        // Unlike addPolygons, this method catches no exception, so a null points list throws to
        // the caller.
        if (polylines != null && !polylines.isEmpty()) {
            AMap aMap = mapView.getMap();
            // 处理各个分线路,
            for (Polyline polyline : polylines) {
                // 构造线路对象
                PolylineOptions polylineOptions = new PolylineOptions();
                // 添加节点
                for (Point point : polyline.getPoints()) {
                    polylineOptions.add(point.toLatLng());
                }

                // Line width goes through dpToPx, so width 2 at density 2.0 draws 4 px.
                polylineOptions.color(ColorUtils.parseColor(polyline.getColor()))
                        .width(dpToPx(polyline.getWidth()))
                        .setDottedLine(polyline.isDottedLine());

                // 添加线路
                aMap.addPolyline(polylineOptions);
            }
        }
    }

    /**
     * 圆圈设置
     */
    private void applyCircles() {
        List<Circle> circles = MapParams.getCircles(options);
        addCircles(circles);
    }

    /**
     * 添加多个圆形在地图
     *
     * @param circles 圆形参数数组
     */
    public void addCircles(List<Circle> circles) {
        if (circles != null && !circles.isEmpty()) {
            AMap aMap = mapView.getMap();

            for (Circle item : circles) {
                CircleOptions circleOptions = new CircleOptions();

                // 设置点的中心
                circleOptions.center(item.getCenter());

                // 设置颜色
                circleOptions.strokeColor(ColorUtils.parseColor(item.getColor()))
                        .fillColor(ColorUtils.parseColor(item.getFillColor()));

                // 设置半径
                circleOptions.radius(dpToPx(item.getRadius()));

                // 设置线的宽度
                circleOptions.strokeWidth(dpToPx(item.getStrokeWidth()));

                // Each circle is added as soon as its options are set; its radius and stroke width
                // are both passed through dpToPx.
                aMap.addCircle(circleOptions);
            }
        }
    }

    private void applyRoute() {
        // All four route values are stored in the fields so that onRouteResult can read them.
        startPoint = MapParams.getRouteStart(options);
        endPoint = MapParams.getRouteEnd(options);
        routeColor = MapParams.getRouteColor(options);
        routeWidth = MapParams.getRouteWidth(options);


        // The search runs only when both ends are set; updateOptions also checks this before
        // calling.
        if (startPoint != null && endPoint != null) {
            searchWalkRoute();
        }
    }

    /**
     * 在地图上加线路
     *
     * @param startPoint 起点
     * @param endPoint   终点
     * @param color      线路颜色
     * @param weight     线宽
     */
    public void setRoute(LatLng startPoint, LatLng endPoint, int color, double weight) {
        // These values are not written back into the options, so a later updateOptions draws the
        // route from the options again.
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.routeColor = color;
        this.routeWidth = weight;

        searchWalkRoute();
    }

    /**
     * 搜索两点间的行走路线
     */
    private void searchWalkRoute() {
        try {
            // A new RouteSearch is made on each call with the activity as context; any exception
            // while starting it is printed, and no route is drawn.
            RouteSearch search = new RouteSearch(activity);
            search.setRouteSearchListener(new RouteSearchListener(this));

            // Route search takes LatLonPoint, so the latitude and longitude of both LatLng ends
            // are copied into new points.
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(startPoint.latitude, startPoint.longitude), new LatLonPoint(endPoint.latitude, endPoint.longitude));

            // 异步路径规划接口
            search.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 路线查询返回的结果，进行处理
     */
    public void onRouteResult(WalkRouteResult result, int errorCode) {
        // Only error code 1000 draws anything; any other code leaves the map unchanged.
        if (errorCode == 1000 && startPoint != null && endPoint != null) {
            // The line runs from the start point, through every step point of every returned path
            // in order, to the end point; if no path comes back, it is a straight segment from
            // start to end.
            List<LatLng> points = new ArrayList<>();

            if (startPoint != null) {
                points.add(startPoint);
            }

            if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                List<WalkPath> paths = result.getPaths();
                for (WalkPath path : paths) {
                    for (WalkStep step : path.getSteps()) {
                        for (LatLonPoint point : step.getPolyline()) {
                            points.add(new LatLng(point.getLatitude(), point.getLongitude()));
                        }
                    }
                }
            }

            if (endPoint != null) {
                points.add(endPoint);
            }

            if (!points.isEmpty() && mapView != null) {
                AMap aMap = mapView.getMap();

                if (aMap != null) {
                    // All points go into one polyline in the route colour, with the route width
                    // converted from dp.
                    aMap.addPolyline(new PolylineOptions()
                            .addAll(points)
                            .width(dpToPx(routeWidth))
                            .color(routeColor));
                }
            }
        }
    }

    /**
     * 设置回调接口的导出
     */
    public void setCallback(EventCallback callback) {
        this.callback = callback;
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
     */
    private int dpToPx(double dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Converts a pixel in the view to a map coordinate using the current camera.
     */
    private LatLng screenToLatLng(android.graphics.Point point) {
        Projection projection = mapView.getMap().getProjection();
        return projection.fromScreenLocation(point);
    }

    @Override
    public void onMapLoaded() {
        // Replays the constructor options once the map has loaded; with null options nothing is
        // drawn.
        if (options != null) {
            updateOptions(options);
        }
    }

    /**
     * The options are copied, so later changes to the caller's map do not reach this component; a
     * null argument throws NullPointerException.
     */
    public void updateOptions(Map<String, String> options) {
        this.options = new HashMap<>(options);

        AMap aMap = mapView.getMap();
        // 清理地图上所有的东西
        aMap.clear();

        // 展示地图文字
        applyMapText();

        // 展示用户的位置吗
        if (MapParams.isShowLocation(this.options)) {
            enableMyLocation();
        }

        // Info windows, including those opened by markers with callouts, are drawn by an adapter
        // built from the activity.
        aMap.setInfoWindowAdapter(new InfoWindowAdapter(activity));

        // 设置地图标注
        applyMarkers();

        // 设置标注控件
        applyControls();
        // 设置地图上的区域
        applyPolygons();
        // 设置地图的线路
        applyPolylines();
        // 设置地图的圆圈
        applyCircles();
        // 设置地图的切片覆盖图层
        applyTileOverlay();
        // 设置地图的路径
        if (MapParams.getRouteStart(this.options) != null && MapParams.getRouteEnd(this.options) != null) {
            // The route search is asynchronous, so the route is drawn later, and its points are
            // not part of the fit that applyCenter makes afterwards.
            applyRoute();
        }

        // 根据配置的坐标点缩放地图
        applyCenter();
    }

    /**
     * 地图气泡被点击
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        // Only markers recorded in markerIds send onCalloutTap; controls never do.
        if (callback != null) {
            String id = markerIds.get(marker);
            if (!TextUtils.isEmpty(id)) {
                CallbackMarker callbackMarker = new CallbackMarker();
                callbackMarker.setId(id);

                // The event JSON holds the serialised CallbackMarker fields plus eventType and the
                // bridge id from the current options.
                JSONObject json = (JSONObject) JSONObject.toJSON(callbackMarker);
                json.put("eventType", "onCalloutTap");
                json.put("bridgeId", MapParams.getBridgeId(options));
                callback.onEvent(json.toJSONString());
            }
        }
    }

    /**
     * 标注点击
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (callback != null) {
            // 回调点击消息
            // 判断是不是点的普通的marker
            String id = markerIds.get(marker);
            // Ordinary markers are checked first; controlIds is read only when the tapped marker
            // has no recorded id.
            if (!TextUtils.isEmpty(id)) {
                CallbackMarker callbackMarker = new CallbackMarker();
                callbackMarker.setId(id);

                JSONObject json = (JSONObject) JSONObject.toJSON(callbackMarker);
                json.put("eventType", "onMarkerTap");
                json.put("bridgeId", MapParams.getBridgeId(options));
                callback.onEvent(json.toJSONString());
            } else { // 判断是不是点的漂浮的控件
                id = controlIds.get(marker);
                if (!TextUtils.isEmpty(id)) {
                    CallbackMarker callbackMarker = new CallbackMarker();
                    callbackMarker.setId(id);

                    JSONObject json = (JSONObject) JSONObject.toJSON(callbackMarker);
                    json.put("eventType", "onControlTap");
                    json.put("bridgeId", MapParams.getBridgeId(options));
                    callback.onEvent(json.toJSONString());
                }
            }
        }
        // Returns true for every marker click, reporting it as handled, including markers with no
        // id and clicks made while no callback is set.
        return true;
    }

    public void notifyRegionChange() {
        if (callback != null) {
            // Uses the centre pixel of the view; for example, a 1080 by 1920 view gives 540, 960,
            // which is turned into the map coordinate sent with onRegionChange.
            android.graphics.Point point = new android.graphics.Point(mapView.getWidth() / 2, mapView.getHeight() / 2);
            Point p = Point.fromLatLng(screenToLatLng(point));
            JSONObject json = (JSONObject) JSONObject.toJSON(p);
            json.put("eventType", "onRegionChange");
            json.put("bridgeId", MapParams.getBridgeId(options));
            callback.onEvent(json.toJSONString());
        }
    }

    public void notifyTap() {
        if (callback != null) {
            // Tap events carry only the event type and the bridge id.
            JSONObject json = new JSONObject();
            json.put("eventType", "onTap");
            json.put("bridgeId", MapParams.getBridgeId(options));
            callback.onEvent(json.toJSONString());
        }
    }

    public Context getActivity() {
        return activity;
    }

    /**
     * Only the id maps are emptied; markers already drawn stay on the map until clearMap or
     * updateOptions clears it.
     */
    public void clearMarkerMaps() {
        if (markerIds != null) {
            markerIds.clear();
        }

        if (controlIds != null) {
            controlIds.clear();
        }
    }
}
