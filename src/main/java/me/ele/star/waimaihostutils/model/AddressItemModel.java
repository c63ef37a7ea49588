/*
 * One address entry in a list, with public snake_case fields filled from outside and mostly plain
 * accessors. Coordinates come from lat and lng when they are positive, otherwise from the
 * e_location text. getCityId returns ele_city_id, not city_id.
 */
package me.ele.star.waimaihostutils.model;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class AddressItemModel extends BaseListItemModel{
        public String id;
        public String status;//状态码：1改地址是定位信息，2是历史地址，4是最近使用，8是当前账户可用的，16：当前可更新的老地址
        public String last_used_time;
        public String address;
        public String sug_address;
        public String detail_address;
        public String location;
        /**
         * Read by getLat and getLng as comma-separated text, longitude first: "121.5,31.2" gives
         * longitude 121.5 and latitude 31.2.
         */
        public String e_location;
        /**
         * Zero means unset. Because the getters treat any value not above zero as unset, a
         * negative stored coordinate is never returned as is.
         */
        public double lat = 0;
        public double lng = 0;
        public String user_phone;
        public String user_name;
        public String gender;
        /**
         * poi的id
         */
        public String uid;
        /**
         * 是否在服务范围内
         * 1：是 0：否
         */
        public int in_regions = 0;
        /**
         * 城市id
         */
        public String city_id;
        public String ele_city_id;
        /**
         * 城市名称
         */
        public String city_name;
        public static final long serialVersionUID = 5065228283179839607L;

        /**
         * The poi id is stored in uid, and setPoiId writes that same field.
         */
        public String getPoiId() {
            return uid;
        }

        public void setPoiId(String poiId) {
            this.uid = poiId;
        }

        public int getIn_regions() {
            return in_regions;
        }

        public double getLat() {
            // Only a positive stored latitude is trusted. For 0 or below, the value is parsed from
            // e_location instead.
            if (lat > 0) {
                return lat;
            } else {
            try {
                // If e_location is null or has no comma, the split or the index throws. The
                // exception is printed and the method falls through to return 0.
                return NumberUtils.parseDouble(e_location.split(",")[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            }
            return 0;
        }

        public double getLng() {
            if (lng > 0) {
                return lng;
            } else {
                try {
                    // Index 0 is taken as the longitude, so the order in e_location matters. A
                    // null or malformed e_location lands in the catch, and the method returns 0.
                    return NumberUtils.parseDouble(e_location.split(",")[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        }


    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public String getId() {
        return id;
    }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public String getLast_used_time() {
            return last_used_time;
        }

        public String getAddress() {
            return address;
        }

        public String getSug_address() {
            return sug_address;
        }

        public String getDetail_address() {
            return detail_address;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getGender() {
            return gender;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setSug_address(String sug_address) {
            this.sug_address = sug_address;
        }

        public void setDetail_address(String detail_address) {
            this.detail_address = detail_address;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        /**
         * Returns ele_city_id, so a caller needing city_id must read that field directly.
         */
        public String getCityId() {
            return ele_city_id;
        }

        public String getCityName() {
            return city_name;
        }
    }
