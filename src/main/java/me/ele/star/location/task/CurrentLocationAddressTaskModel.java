package me.ele.star.location.task;

import me.ele.star.waimaihostutils.model.JSONModel;

/**
 * Answer of the reverse geocoding for the current position: the address, city and corrected
 * coordinates at the located point. Coordinates and ids are kept as strings, as received.
 */
public class CurrentLocationAddressTaskModel extends JSONModel {

    private Result result;

    private static class Result {
        private CurrentLocationAddressModel current_address;
    }

    public CurrentLocationAddressModel getCurrentAddress() {
        return result == null ? null : result.current_address;
    }

    public static class CurrentLocationAddressModel {
        private String address;
        private String latitude;
        private String longitude;
        private String city_id;
        private String city_name;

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
