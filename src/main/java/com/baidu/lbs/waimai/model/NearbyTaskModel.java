/*
 * Models the response of a nearby-address query and the request parameters for a paged city
 * address search. The response nests its address list inside a private result object, and
 * getNearByAddress unwraps it. PoiListParams is a plain holder of String fields with getters and
 * setters. Its clone is a field-by-field copy, and because every field is an immutable String,
 * setting values on the copy leaves the original unchanged.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.model.JSONModel;

public class NearbyTaskModel extends JSONModel {

    /**
     * Inner wrapper of the response; it has no accessors, so its list is reached only through
     * getNearByAddress.
     */
    private class Result {
        private List<AddressModel> nearby_address;
    }

    /**
     * One address entry, with coordinates, distance and ids all kept as unparsed Strings; of these
     * fields only short_address has a setter.
     */
    public static class AddressModel extends BaseListItemModel {

        private static final long serialVersionUID = -5529829491656152806L;

        private String id;
        private String name;
        private String latitude;
        private String longitude;
        private String address;
        private String distance;
        private String geohash;
        private String request_id;
        private String short_address;
        private String district_id;
        private String city_id;

        private String city;

        public String getAddress() {
            return address;
        }

        public String getCityId() {
            return city_id;
        }

        public String getCityName() {
            return city;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getShort_address() {
            return short_address;
        }

        public void setShort_address(String address) {
            this.short_address = address;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Defaults are the empty string for coordinates, credential and city id, and "0" for both
     * paging fields, while cityName and wd start as null and so need setting before use.
     */
    public static class PoiListParams implements Cloneable {
        /***
         * 城市名
         */
        private String cityName;

        /**
         * 城市中心点纬度
         */
        private String city_lat = "";

        /**
         * 城市中心点经度
         */
        private String city_lng = "";

        /**
         * 用户登录凭证
         */
        private String bduss = "";

        /**
         * 城市id
         */
        private String cityId = "";

        /**
         * 翻页迭代用字段1
         */
        private String pn = "0";

        /**
         * 翻页迭代用字段2
         */
        private String nn = "0";

        /**
         * 地址关键词
         */
        private String wd;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCity_lat() {
            return city_lat;
        }

        public void setCity_lat(String city_lat) {
            this.city_lat = city_lat;
        }

        public String getCity_lng() {
            return city_lng;
        }

        public void setCity_lng(String city_lng) {
            this.city_lng = city_lng;
        }

        public String getBduss() {
            return bduss;
        }

        public void setBduss(String bduss) {
            this.bduss = bduss;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getPn() {
            return pn;
        }

        public String getNn() {
            return nn;
        }

        public void setPn(String pn) {
            this.pn = pn;
        }

        public void setNn(String nn) {
            this.nn = nn;
        }

        public String getWd() {
            return wd;
        }

        public void setWd(String wd) {
            this.wd = wd;
        }

        /**
         * Object.clone copies each field reference, which is enough here since all fields are
         * Strings; the class implements Cloneable, so the catch branch and the null return are not
         * reached.
         */
        @Override
        public PoiListParams clone() {
            try {
                return (PoiListParams) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private static final long serialVersionUID = 2958699834184418238L;

    private Result result;

    /**
     * Gives null both when result is absent and when the list inside it is absent, so callers must
     * test for null rather than only for an empty list.
     */
    public List<AddressModel> getNearByAddress() {
        return result != null ? result.nearby_address : null;
    }
}
