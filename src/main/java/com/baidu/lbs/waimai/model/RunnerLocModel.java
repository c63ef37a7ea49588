/*
 * Builds a location marker from a JSONObject in its constructor: id and icon_url are read as
 * strings, and lng and lat are parsed into an AMap LatLng. The getters return those values, first
 * delegating to an IncrementalChange from InstantFixClassMap when one is returned.
 */
package com.baidu.lbs.waimai.model;

import com.amap.api.maps.model.LatLng;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.utils.CommonUtils;

import org.json.JSONObject;

public class RunnerLocModel {
    public String id;
    public String iconUrl;
    public LatLng latLng;

    public RunnerLocModel(JSONObject json) {
        InstantFixClassMap.get(4479, 29547);
        id = CommonUtils.getJsonString(json, "id");
        iconUrl = CommonUtils.getJsonString(json, "icon_url");

        // -1 is the fallback for both coordinates; if lng parses but lat fails, longitude keeps
        // its parsed value while latitude stays -1.
        double longitude = -1, latitude = -1;
        try {
            // Double.parseDouble throws NumberFormatException on text that is not a number, caught
            // below so construction still finishes.
            longitude = Double.parseDouble(CommonUtils.getJsonString(json, "lng"));
            latitude = Double.parseDouble(CommonUtils.getJsonString(json, "lat"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // LatLng takes latitude first and longitude second, the reverse of the order in which they
        // are parsed above.
        latLng = new LatLng(latitude, longitude);
    }

    public String getId() {
        IncrementalChange change = InstantFixClassMap.get(4479, 29548);
        if(change != null){
            return (String) change._access$dispatch(29548, this);
        }
        return id;
    }

    public String getIconUrl() {
        IncrementalChange change = InstantFixClassMap.get(4479, 29549);
        if(change != null){
            return (String) change._access$dispatch(29549, this);
        }
        return iconUrl;
    }

    public LatLng getLatLng() {
        IncrementalChange change = InstantFixClassMap.get(4479, 29550);
        if(change != null){
            return (LatLng) change._access$dispatch(29550, this);
        }
        return latLng;
    }
}
