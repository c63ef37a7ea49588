// Stand-in for the AMap map SDK's TextureMapView: a MapView that may start at a given camera.
package com.amap.api.maps;

import android.content.Context;

public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AMapOptions options) {
        super(context);
        if (options != null && options.camera != null && options.camera.target != null) {
            getMap().moveCamera(CameraUpdateFactory.newCameraPosition(options.camera));
        }
    }
}
