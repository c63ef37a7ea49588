/*
 * Holds an order-tracking response: one Result with shop and destination coordinates, display
 * prompt strings, a shop logo, a rider icon and a list of timed rider track points. Fields have
 * getters only and nothing here assigns them, so they stay null or zero until filled from outside.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.io.Serializable;
import java.util.List;

public class OrderTrackModel extends JSONModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until filled; getResult returns it as is.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private ShopPoint destination;
        private String shop_logo;
        private String rider_distance_prompt;
        /**
         * Kept as a String rather than a boolean, and returned without parsing.
         */
        private String show_track_line;
        private String rider_location_prompt;
        /**
         * Shares the ShopPoint type with destination, so both are plain lng/lat pairs.
         */
        private ShopPoint shop_point;
        /**
         * getTracks returns this same list, or null if never set.
         */
        private List<Track> track;
        //骑手icon
        private String track_rider_icon_url;

        public String getTrack_rider_icon_url() {
            return track_rider_icon_url;
        }

        public ShopPoint getDestination() {
            return destination;
        }

        public String getShopLogo() {
            return shop_logo;
        }

        /**
         * Returns rider_distance_prompt despite the shorter getter name.
         */
        public String getRiderDistance() {
            return rider_distance_prompt;
        }

        public String getShowTrackLine() {
            return show_track_line;
        }

        public String getRiderLocationPrompt() {
            return rider_location_prompt;
        }

        public ShopPoint getShopPoint() {
            return shop_point;
        }

        public List<Track> getTracks() {
            return track;
        }

        public static class ShopPoint implements Serializable {
            private double lng;
            private double lat;

            public double getLng() {
                return lng;
            }

            public double getLat() {
                return lat;
            }
        }

        public static class Track implements Serializable {
            /**
             * Kept as raw text, never parsed into a time value.
             */
            private String time;
            private double lng;
            private double lat;

            public double getLng() {
                return lng;
            }

            public String getTime() {
                return time;
            }

            public double getLat() {
                return lat;
            }
        }
    }
}
