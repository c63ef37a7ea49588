/*
 * Hosts a map component as an embedded view inside a web page, under the view type "wmlAMap".
 * generateView builds the MapComponent from the embed parameters and forwards each of its events
 * into the web view as "amap-bridge-event". execute then dispatches JS actions by name, parsing
 * the JSON params with MapParams or fastjson before calling the component. The map field is set
 * only in generateView; onAttachedToWebView and onDestroy use it without a null check, so
 * generateView must run before them, while execute returns false as long as map is null.
 */
package com.taobao.windmill.api.alibaba.map;

import android.content.Context;
import android.taobao.windvane.embed.BaseEmbedView;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.h;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps.model.LatLng;
import com.taobao.windmill.api.basic.map.model.Circle;
import com.taobao.windmill.api.basic.map.model.Control;
import com.taobao.windmill.api.basic.map.model.Marker;
import com.taobao.windmill.api.basic.map.model.Point;
import com.taobao.windmill.api.basic.map.model.Polyline;
import com.taobao.windmill.api.basic.map.model.Route;
import com.taobao.windmill.api.basic.map.model.TileOverlay;

import app.network.ColorUtils;
import app.network.EventCallback;
import app.network.MapComponent;
import app.network.MapParams;

import java.util.HashMap;
import java.util.List;

public class MiniAppEmbedMapView extends BaseEmbedView {

    /**
     * Created in generateView and shared by every later call on this view; it stays null until
     * then.
     */
    private MapComponent map;

    @Override
    protected String getViewType() {
        return "wmlAMap";
    }

    @Override
    protected View generateView(Context context) {
        // The component is configured from the object parameters held by BaseEmbedView.
        map = new MapComponent(context, params.mObjectParam);
        // Each event name raised by the component becomes the payload of the web view event. The
        // cast requires the hosting web view to be a WVUCWebView.
        map.setCallback(new EventCallback() {
            @Override
            public void onEvent(String eventName) {
                ((WVUCWebView)webView).fireEvent("amap-bridge-event",eventName);
            }
        });
        return map.getView();
    }

    /**
     * Returns true only when the action name matches one of the branches and its handling finishes
     * without an exception. An unknown action falls through to false, and so does any exception
     * (malformed JSON, missing fields), which is printed and not rethrown.
     */
    @Override
    public boolean execute(String action, String params, h callback) {
        try {
        	if(null == map){
        		return false;
        	}
            if ("moveTo".equals(action)){
                LatLng latLng = JSON.parseObject(params, Point.class).toLatLng();
                map.centerOn(latLng);
                return true;
            } else if ("zoomTo".equals(action)){
                JSONObject jsonObject = JSONObject.parseObject(params);
                // The raw value is turned into a string before scaling: a numeric 15 becomes "15",
                // and a missing key becomes the string "null", which is still handed to
                // parseScale.
                float zoomLevel = MapParams.parseScale(String.valueOf(jsonObject.get("zoomLevel")));
                map.setZoom(zoomLevel);
                return true;
            } else if ("addMarkers".equals(action)){
                List<Marker> markers = MapParams.parseMarkers(params);
                map.addMarkers(markers);
                return true;
            } else if ("addPolylines".equals(action)){
                List<Polyline> lines = MapParams.parsePolylines(params);
                map.addPolylines(lines);
                return true;
            } else if ("addCircles".equals(action)){
                List<Circle> circles = MapParams.parseCircles(params);
                map.addCircles(circles);
                return true;
            } else if ("addControls".equals(action)){
                List<Control> controls = MapParams.parseControls(params);
                map.addControls(controls);
                return true;
            } else if ("addTileOverlay".equals(action)){
                TileOverlay tileOL = MapParams.parseTileOverlay(params);
                map.addTileOverlay(tileOL);
                return true;
            } else if ("animateBounds".equals(action)){
                List<LatLng> points = MapParams.parsePoints(params);
                map.zoomToFit(points);
                return true;
            } else if ("showLocation".equals(action)){
                map.enableMyLocation();
                return true;
            } else if ("drawRoute".equals(action)){
                Route route = MapParams.parseRoute(params);
                // If the route lacks a start or end, this throws NullPointerException, which the
                // catch turns into a false result.
                LatLng start = route.getRouteStart().toLatLng();
                LatLng end = route.getRouteEnd().toLatLng();
                int color = ColorUtils.parseColor(route.getRouteColor());
                double width = route.getRouteWidth();
                map.setRoute(start,end,color,width);
                return true;
            } else if ("clear".equals(action)){
                map.clearMap();
                return true;
            } else if ("update".equals(action)) {
                // The whole params object must be a flat JSON map whose values fit into String; it
                // is handed over as is for the component to apply.
                HashMap<String,String> updateMap = JSONObject.parseObject(params, new TypeReference<HashMap<String,String>>(){});
                map.updateOptions(updateMap);
                return true;
            }
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    @Override
    public void onAttachedToWebView() {
        super.onAttachedToWebView();
        // Initialisation runs after the base class attach hook and depends on generateView having
        // created map.
        map.initMap();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleans up the component's marker bookkeeping after the base class teardown; map must not
        // be null here.
        map.clearMarkerMaps();
    }
}
