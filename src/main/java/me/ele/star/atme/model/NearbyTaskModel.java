/*
 * Wraps a location response whose nested result holds one resolved address plus a list of nearby
 * addresses, though only the single address is reachable, through getAddress and setAddress. Both
 * guard on a missing result: reads return null and writes are dropped. AddressModel carries
 * location fields as strings and a local is_loc flag that starts false and changes only through
 * setIsLoc.
 */
package me.ele.star.atme.model;

import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.model.JSONModel;

/**
 * 定位服务
 *
 */
public class NearbyTaskModel extends JSONModel {

    private static final long serialVersionUID = 2958699834184418238L;

    private Result result;

    /**
     * Replaces the stored address only when a result exists; on a model with no result the call
     * has no effect, so a later getAddress still returns null.
     */
    public void setAddress(AddressModel address) {

        if (result != null) {
            result.geo = address;
        }
    }

    public AddressModel getAddress() {

        return result != null ? result.geo : null;
    }

    private class Result {

        private AddressModel geo;
        private List<AddressModel> nearby_address;
    }

    public static class AddressModel extends BaseListItemModel {

        private static final long serialVersionUID = -5529829491656152806L;

        private String city;
        private String address;
        private String city_id;
        private String name;
        private String short_address;
        private String longitude;
        private String latitude;
        private String geohash;
        private String id;
        private String request_id;
        private String distance;
        private String district_id;
        private boolean is_loc = false;

        public void setIsLoc(boolean isLoc) {
            is_loc = isLoc;
        }

        public boolean isLoc() {
            return is_loc;
        }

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
    }
}
