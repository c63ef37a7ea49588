/*
 * Keeps one address entry: contact details, city and a location string, with coordinates that can
 * be set directly or parsed on demand. getLat and getLng prefer an explicitly set positive value.
 * Otherwise they split location on a comma, reading longitude from the first part and latitude
 * from the second, and return 0 if that fails. uid is exposed under the getPoiId/setPoiId names.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

public class AddressItemModel extends BaseListItemModel {
    private static final long serialVersionUID = 5065228283179839607L;
    private String id;
    private String address;
    private String uid;
    private String status;
    private String detail_address;
    private String user_name;
    private String user_phone;
    private String gender;
    private String last_used_time;
    /**
     * Expected as "lng,lat": getLng reads index 0 and getLat reads index 1 after splitting on ",".
     */
    private String location;
    private String city_id;
    private String city_name;
    private String sug_address;
    /**
     * 经纬度
     */
    private double lat = 0;
    private double lng = 0;
    /**
     * Read through getIn_regions and has no setter, so only code inside this class or reflection
     * can change it from 0.
     */
    private int in_regions = 0;

    public String getPoiId() {
        return uid;
    }

    public void setPoiId(String poi_id) {
        this.uid = poi_id;
    }

    public int getIn_regions() {
        return in_regions;
    }

    public double getLat() {
        // Example: lat is 0 and location is "116.40,39.90", so split gives ["116.40", "39.90"] and
        // index 1 yields 39.90. A null location, a string without a comma, or any exception from
        // parsing lands in the catch and returns 0.
        if (lat > 0) {
            return lat;
        } else {
            try {
                return TypeUtil.parseDouble((location.split(","))[1]);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    public double getLng() {
        if (lng > 0) {
            return lng;
        } else {
            try {
                // Takes index 0 of the split, so "116.40,39.90" gives 116.40; failures return 0 as
                // in getLat.
                return TypeUtil.parseDouble((location.split(","))[0]);
            } catch (Exception e) {
                return 0;
            }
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

    public String getLocation() {
        return location;
    }

    public String getCityId() {
        return city_id;
    }

    public String getCityName() {
        return city_name;
    }
}
