package app.network;

import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

/** Hands a walk route search's result to the map that asked for it. */
public class RouteSearchListener implements RouteSearch.OnRouteSearchListener {
    private final MapComponent component;

    public RouteSearchListener(MapComponent component) {
        this.component = component;
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        component.onRouteResult(result, errorCode);
    }
}
