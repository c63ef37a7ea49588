package com.baidu.lbs.waimai.model;

import me.ele.star.waimaihostutils.model.JSONModel;

/**
 * Answer of the current-city lookup: the city at a position.
 */
public class CurrentCityTaskModel extends JSONModel {

    private Result result;

    private static class Result {
        private CurrentCity current_city;
    }

    public CurrentCity getCurrentCity() {
        return result == null ? null : result.current_city;
    }

    /**
     * The city found; coordinates and id are kept as strings, exactly as received.
     */
    public static class CurrentCity {
        private String id;
        private String full_name;
        private String latitude;
        private String longitude;

        public String getId() {
            return id;
        }

        public String getFullName() {
            return full_name;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
