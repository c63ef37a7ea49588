/*
 * Gives the last used city, address and coordinates from a nested result, each as a string and
 * each null when the result is missing. getOver returns over_hectometre unchanged and getId
 * returns last_address_id. Latitude and longitude stay strings, so callers parse them themselves.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class LastAddressModel extends JSONModel {

    private class Result {
        private String last_city_name;
        private String last_city_id;
        private String last_address_id;
        private String address;
        private String lng;
        private String lat;
        private String distance;
        private String over_hectometre;
    }

    private static final long serialVersionUID = 2002688146691132189L;

    private Result result;

    public String getCityId() {
        return result != null ? result.last_city_id : null;
    }

    public String getCityName() {
        return result != null ? result.last_city_name : null;
    }

    public String getAddress() {
        return result != null ? result.address : null;
    }

    public String getLat() {
        return result != null ? result.lat : null;
    }

    public String getLng() {
        return result != null ? result.lng : null;
    }

    public String getOver() {
        return result != null ? result.over_hectometre : null;
    }

    public String getId() {
        return result != null ? result.last_address_id : null;
    }
}
