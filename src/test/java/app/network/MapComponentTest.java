package app.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapComponentTest {

    @Test
    public void aWalkingRouteIsDrawnFromStartToEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapComponent map = new MapComponent(activity, new HashMap<String, String>());
        LatLng start = new LatLng(31.23, 121.47);
        LatLng end = new LatLng(31.24, 121.48);

        map.setRoute(start, end, 0xFF00AA00, 4);
        shadowOf(Looper.getMainLooper()).idle();

        List<Polyline> lines = ((MapView) map.getView()).getMap().getPolylines();
        assertEquals(1, lines.size());
        List<LatLng> points = lines.get(0).getPoints();
        assertEquals(start, points.get(0));
        assertEquals(end, points.get(points.size() - 1));
    }

    @Test
    public void aMapGivenNoOptionsLoads() {
        // MiniAppEmbedMapView passes the page's object param, which is null when the page sets none.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        try {
            MapComponent map = new MapComponent(host.get(), null);
            host.get().setContentView(map.getView());
            map.initMap();
            shadowOf(Looper.getMainLooper()).idle();

            map.setRoute(new LatLng(31.23, 121.47), new LatLng(31.24, 121.48), 0xFF00AA00, 4);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ((MapView) map.getView()).getMap().getPolylines().size());
        } finally {
            host.pause().stop().destroy();
        }
    }
}
