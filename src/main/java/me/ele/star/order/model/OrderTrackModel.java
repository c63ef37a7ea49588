/*
 * Holds an order-tracking response: the outer model carries one Result with the shop point, the
 * destination, a list of timestamped track points, rider prompt strings and icon and logo URLs.
 * Each getter first asks InstantFixClassMap for an IncrementalChange, passing a number shared by
 * its class and one unique to the method. If one comes back, the call goes through
 * _access$dispatch with that same method number and the returned Object is cast; otherwise the
 * public field is returned unchanged. Every class is Serializable, so the public fields make up
 * the serialized form.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.List;

import me.ele.star.waimaihostutils.model.JSONModel;

public class OrderTrackModel extends JSONModel implements Serializable {
	/**
	 * Kept fixed so serialized instances stay readable while the field layout stays compatible;
	 * Java checks this value when reading them back.
	 */
	public static final long serialVersionUID = 1L;

    public OrderTrackModel(){
        super();
        // The lookup result is discarded, so construction always runs as written and is never
        // redirected.
        InstantFixClassMap.get(586, 4206);
    }
    public static class Result implements Serializable {

        /**
         * Both points use ShopPoint, so the shop and the destination carry coordinates in the same
         * e_lng/e_lat form.
         */
        public ShopPoint shop_point;
        public ShopPoint destination;
        /**
         * May be null; getTracks hands back this same reference with no empty-list default, so
         * callers must check it.
         */
        public List<Track> track;
        //骑手图标url
        public String track_rider_icon_url;
        //骑手距离送达地点距离描述
        public String rider_distance_prompt;
        public String rider_location_prompt;
        //是否显示轨迹链接
        public String show_track_line;


        //商店logo
        public String shop_logo;

        public ShopPoint getDestination() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(585, 4199);
            // The dispatched Object is cast to ShopPoint, so a replacement returning any other
            // type fails here with ClassCastException.
            return incrementalChange != null ? (ShopPoint) incrementalChange._access$dispatch(4199, this) :
            destination;
        }

        public String getShopLogo() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(585, 4200);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4200, this) :
            shop_logo;
        }

        public String getRiderDistance() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(585, 4201);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4201, this) :
            rider_distance_prompt;
        }

        public String getShowTrackLine() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(585, 4202);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4202, this) :
            show_track_line;

        }

        public String getRiderLocationPrompt() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(585, 4203);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4203, this) :
            rider_location_prompt;

        }

        public String getTrack_rider_icon_url() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(585, 4198);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4198, this) :
            track_rider_icon_url;
        }

        public ShopPoint getShopPoint() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(585, 4204);
            return incrementalChange != null ? (ShopPoint) incrementalChange._access$dispatch(4204, this) :
            shop_point;
        }

        public List<Track> getTracks() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(585, 4205);
            return incrementalChange != null ? (List<Track>) incrementalChange._access$dispatch(4205, this) :
            track;
        }

        public static class ShopPoint implements Serializable {
            public double e_lng;
            public double e_lat;

    	    public ShopPoint(){
    	        InstantFixClassMap.get(583, 4190);
            }

            public double getLng() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(583, 4191);
                // Dispatch returns an Object, so the primitive comes back through
                // Number.doubleValue(); a null from the dispatch would throw NullPointerException
                // instead of yielding 0.
                return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(4191, this)).doubleValue() :
                e_lng;
            }

            public double getLat() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(583, 4192);
                return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(4192, this)).doubleValue() :
                e_lat;
            }
        }

        public static class Track implements Serializable {
        	public double e_lng;
            public double e_lat;
            /**
             * Stored as the raw string; nothing in this class parses it or sorts the track list by
             * it, so list order is as received.
             */
            public String time;    //更新时间

            public Track(){
                InstantFixClassMap.get(584, 4193);
            }

            public double getLng() {
              IncrementalChange incrementalChange = InstantFixClassMap.get(584, 4194);
                return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(4194, this)).doubleValue() :
                e_lng;
            }


            public String getTime() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(584, 4195);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(4195, this) :
                time;
            }


            public double getLat() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(584, 4196);
                return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(4196, this)).doubleValue() :
                e_lat;
            }
        }

        public Result(){
            InstantFixClassMap.get(585, 4197);
        }
    }


    /**
     * Stays null when nothing was assigned; getResult returns it without a default.
     */
    public Result result;

    public Result getResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(586, 4207);
        return incrementalChange != null ? (Result) incrementalChange._access$dispatch(4207, this) :
        result;
    }
}
