/*
 * Exposes getLocation to mini-app JavaScript. It asks the LocationProvider from ServiceRegistry
 * for one fix and returns it inside a coords object, or returns a msg on error.
 */
package me.ele.android.windrunner.apiimpl;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import app.network.LocationProvider;

import me.ele.android.windrunner.ServiceRegistry;

public class MiniLocationBridge extends JSBridge {


    /**
     * The provider is looked up once when the bridge is created, so one registered later is not
     * seen by this instance. Windrunner.init registers a default one.
     */
    private LocationProvider locationService = ServiceRegistry.get(LocationProvider.class);

    @JSBridgeMethod(a = true)
    public void getLocation(JSONObject opts, com.taobao.windmill.module.base.a cb) {


        final JSONObject result = new JSONObject();

        // Without a provider, the call fails at once through cb.b with a msg.
        if (locationService == null) {
            result.put("msg", "no location service");
            cb.b(result);
            return;
        }

        locationService.requestLocation(new LocationProvider.LocationCallback() {
            @Override
            public void onLocation(LocationProvider.Coordinate coordinate) {
                JSONObject coords = new JSONObject();
                coords.put("longitude", coordinate.getLongitude());
                coords.put("latitude", coordinate.getLatitude());
                // The provider hands the fix's accuracy in the coordinate's third value.
                coords.put("accuracy", coordinate.getAltitude());
                result.put("coords", coords);
                // On success, result holds only coords and goes through cb.a; on error it holds
                // only msg and goes through cb.b.
                cb.a(result);
            }

            @Override
            public void onError(String msg) {
                result.put("msg", msg);
                cb.b(result);
            }
        });
    }


}
