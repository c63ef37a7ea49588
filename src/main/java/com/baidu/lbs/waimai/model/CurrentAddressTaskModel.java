/*
 * Maps the reverse geocoding answer onto nested classes: a result object wraps a current_address
 * object holding the place's name, address, coordinates and city. getCurrentAddress unwraps the
 * two levels so callers never touch the private wrapper.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.model.JSONModel;

/**
 * Answer of the reverse geocoding (usercenter/geo/reversegeocoding): the address at a position.
 */
public class CurrentAddressTaskModel extends JSONModel {

    private Result result;

    /**
     * Private wrapper mirroring the answer's result object; its address is reachable only through
     * getCurrentAddress.
     */
    private static class Result {
        private CurrentAddressModel current_address;
    }

    public CurrentAddressModel getCurrentAddress() {
        // A missing result gives null instead of throwing, and a result without current_address
        // also gives null, so callers must check for null.
        return result == null ? null : result.current_address;
    }

    /**
     * The address found; coordinates and ids are kept as strings, exactly as received.
     */
    public static class CurrentAddressModel extends BaseListItemModel {

        private static final long serialVersionUID = 1L;

        private String name;
        private String address;
        private String latitude;
        private String longitude;
        /**
         * The underscored fields city_id and city_name are exposed through the camel-case getters
         * getCityId and getCityName.
         */
        private String city_id;
        private String city_name;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getCityId() {
            return city_id;
        }

        public String getCityName() {
            return city_name;
        }
    }
}
