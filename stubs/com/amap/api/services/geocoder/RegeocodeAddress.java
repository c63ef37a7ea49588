// Stand-in for the AMap search SDK's RegeocodeAddress: the places found around a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private final List<PoiItem> pois = new ArrayList<>();

    public List<PoiItem> getPois() {
        return pois;
    }
}
