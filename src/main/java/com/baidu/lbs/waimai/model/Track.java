/*
 * Keeps one shared route record: a shop point, a destination and a list of points, each a
 * LocationPoint holding latitude and longitude as doubles. getInstance returns the object held by
 * TrackHolder unless a delegate answers instead, so callers normally share one mutable instance,
 * and each setter overwrites what all others see. Each accessor, here and in LocationPoint, asks
 * InstantFixClassMap for an IncrementalChange and hands the call to it when one exists. Doubles
 * are boxed with Double.valueOf on the way in and unboxed through Number on the way out.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class Track {
    /**
     * An inner, not static, class: each point holds a hidden reference to a Track, so code outside
     * Track must create one as someTrack.new LocationPoint().
     */
    public class LocationPoint {
        /**
         * Plain doubles default to 0.0, so an unset point reads as 0,0 rather than as missing.
         */
        public double lat;
        public double lng;

        public LocationPoint() {
            InstantFixClassMap.get(4566, 30547);
        }

        public double getLng() {
            IncrementalChange change = InstantFixClassMap.get(4566, 30548);
            return change != null ? ((Number)change._access$dispatch(30548, new Object[]{this})).doubleValue():this.lng;
        }

        public void setLng(double lng) {
            IncrementalChange change = InstantFixClassMap.get(4566, 30549);
            if(change != null) {
                change._access$dispatch(30549, new Object[]{this, Double.valueOf(lng)});
            } else {
                this.lng = lng;
            }
        }

        /**
         * Puts longitude first: lng 116.4 and lat 39.9 give the text 116.4,39.9.
         */
        @Override
        public String toString() {
            IncrementalChange change = InstantFixClassMap.get(4566, 30550);
            return change != null ? (String)change._access$dispatch(30550, new Object[]{this}):lng + "," + lat;
        }

        public double getLat() {
            IncrementalChange change = InstantFixClassMap.get(4566, 30551);
            return change != null ? ((Number)change._access$dispatch(30551, new Object[]{this})).doubleValue():this.lat;
        }

        public void setLat(double lat) {
            IncrementalChange change = InstantFixClassMap.get(4566, 30552);
            if(change != null) {
                change._access$dispatch(30552, new Object[]{this, Double.valueOf(lat)});
            } else {
                this.lat = lat;
            }
        }
    }

    // Lazy holder for the shared instance
    private static class TrackHolder {
        /**
         * Created when TrackHolder is first initialized, which the JVM does once and thread-safely
         * on first access from getInstance.
         */
        private static Track track = new Track();

        private TrackHolder() {
            InstantFixClassMap.get(4567, 30553);
        }
    }

    public static Track getInstance() {
        IncrementalChange change = InstantFixClassMap.get(4568, 30557);
        return change != null ? (Track)change._access$dispatch(30557, new Object[0]):TrackHolder.track;
    }

    /**
     * Private, so instances come only from inside Track, here through TrackHolder; the public
     * fields can still be changed by anyone holding the instance.
     */
    private Track() {
        InstantFixClassMap.get(4568, 30556);
    }

    public LocationPoint shop_point;
    public LocationPoint destination;
    /**
     * Null until setTrack or a direct assignment; getTrack returns this same list object, so
     * changes to it show through the shared instance.
     */
    public List<LocationPoint> track;

    public LocationPoint getShop_point() {
        IncrementalChange change = InstantFixClassMap.get(4568, 30558);
        return change != null ? (LocationPoint)change._access$dispatch(30558, new Object[]{this}):this.shop_point;
    }

    public void setShop_point(LocationPoint shop_point) {
        IncrementalChange change = InstantFixClassMap.get(4568, 30559);
        if(change != null) {
            change._access$dispatch(30559, new Object[]{this, shop_point});
        } else {
            this.shop_point = shop_point;
        }
    }

    public LocationPoint getDestination() {
        IncrementalChange change = InstantFixClassMap.get(4568, 30560);
        return change != null ? (LocationPoint)change._access$dispatch(30560, new Object[]{this}):this.destination;
    }

    public void setDestination(LocationPoint destination) {
        IncrementalChange change = InstantFixClassMap.get(4568, 30561);
        if(change != null) {
            change._access$dispatch(30561, new Object[]{this, destination});
        } else {
            this.destination = destination;
        }
    }

    public List<LocationPoint> getTrack() {
        IncrementalChange change = InstantFixClassMap.get(4568, 30562);
        return change != null ? (List)change._access$dispatch(30562, new Object[]{this}):this.track;
    }

    public void setTrack(List<LocationPoint> track) {
        IncrementalChange change = InstantFixClassMap.get(4568, 30563);
        if(change != null) {
            change._access$dispatch(30563, new Object[]{this, track});
        } else {
            this.track = track;
        }
    }

}
